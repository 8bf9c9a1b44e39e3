/*
 * Checks MiniThumbFileInjector's slot arithmetic for ids and its check of a 9-byte record, a flag
 * byte followed by a long id.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

public class MiniThumbFileInjectorTest {
    /** Ids wrap around 5000 slots of 10000 bytes; a record matches on flag 1 and its own id. */
    @Test
    public void recordSlotAndMatch() {
        // 5003 wraps past 5000 to slot 3, and 3 × 10000 = 30000.
        assertEquals(30000L, MiniThumbFileInjector.getPosition(5003));
        ByteBuffer record = ByteBuffer.allocate(9).put((byte) 1).putLong(5003);
        record.flip();
        assertTrue(MiniThumbFileInjector.isMatch(record, 5003));
        record.rewind();
        // Id 3 falls in the same slot as 5003 but does not match the stored id, so it is rejected.
        assertFalse(MiniThumbFileInjector.isMatch(record, 3));
        // An absolute put clears only the flag byte and keeps the stored id of 5003.
        record.put(0, (byte) 0).rewind();
        assertFalse(MiniThumbFileInjector.isMatch(record, 5003));
    }
}
