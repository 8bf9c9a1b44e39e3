/*
 * Checks that the registered frame holder keeps only the latest frame number it is given, and that
 * the static accessor returns the instance held by the stub registry.
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VsyncFrameImplTest {
    /** The Choreographer stores each frame number; the monitors read the last one. */
    @Test
    public void lastFrameIsKept() {
        // A freshly built instance reports frame 0 before any update.
        assertEquals(0, new VsyncFrameImpl().getCurFrame());
        VsyncFrame.get().updateCurFrame(41);
        VsyncFrame.get().updateCurFrame(42);
        assertSame(MiuiStubRegistry.get(VsyncFrame.class), VsyncFrame.get());
        assertEquals(42, VsyncFrame.get().getCurFrame());
    }
}
