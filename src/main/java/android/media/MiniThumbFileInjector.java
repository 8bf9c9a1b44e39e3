package android.media;

import java.nio.ByteBuffer;

class MiniThumbFileInjector {

    private static final int MAX_MINI_THUMB_COUNT = 5000;

    // Offset of the record slot for an id; ids wrap around MAX_MINI_THUMB_COUNT slots of 10000 bytes.
    public static long getPosition(long id) {
        // Example: id 5003 maps to slot 3, offset 30000. A negative id gives a negative offset,
        // because Java's % keeps the sign.
        return (id % MAX_MINI_THUMB_COUNT) * 10000L;
    }

    // A record matches when its flag byte is 1 and the stored id equals the target id.
    public static boolean isMatch(ByteBuffer buffer, long targetId) {
        // Reads from the buffer's current position. If the flag is not 1, the id bytes stay
        // unread.
        return buffer.get() == 1 && targetId == buffer.getLong();
    }
}
