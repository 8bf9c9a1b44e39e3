/*
 * Drives two registry stubs. One keeps a current and a last handwriting keyboard type and has
 * several ways to reset the current one. The other turns an accessibility gesture's arguments into
 * the keyboard type stored on a ViewRootImpl. Each call leaves state that the next step reads, so
 * the steps within each test depend on their order.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HandWritingStubImplTest {
    /**
     * The handwriting keyboard type changes and is seen as changed until refreshed; the blacklist
     * key and a custom-tool touch-up outside the stylus reset it to 1.
     */
    @Test
    public void keyboardTypeTracking() {
        HandWritingStub stub = MiuiStubRegistry.get(HandWritingStub.class);
        stub.setCurrentKeyboardType(2);
        // 2 differs from the type last taken as seen, so it counts as changed until
        // refreshLastKeyboardType takes it as the last.
        assertTrue(stub.isKeyboardTypeChanged());
        stub.refreshLastKeyboardType();
        assertFalse(stub.isKeyboardTypeChanged());

        // The reset lands on 1 while the last refreshed type is 2, so the type counts as changed
        // again.
        stub.handleBlackListSituation(new KeyEvent(KeyEvent.ACTION_DOWN, 12345));
        assertEquals(1, stub.getCurrentKeyboardType());
        assertTrue(stub.isKeyboardTypeChanged());

        stub.setCurrentKeyboardType(2);
        // A touch-up with no flags leaves the type at 2; only the one carrying flag 0x1000000 sets
        // it back to 1.
        stub.recordCustomToolType(touchUp(0));
        assertEquals(2, stub.getCurrentKeyboardType());
        stub.recordCustomToolType(touchUp(0x1000000));
        assertEquals(1, stub.getCurrentKeyboardType());

        List<String> features = new ArrayList<>();
        // The two high bits are named into the list in that order and removed from the result,
        // leaving the unnamed bit 0x4.
        assertEquals(0x4, stub.inputFeaturesToString(0x40000000 | 0x80000000 | 0x4, features));
        assertEquals(Arrays.asList("INPUT_FEATURE_INTERCEPTS_STYLUS",
                "INPUT_FEATURE_SKIP_HANDWRITING_INJECT_MOTION_EVENT"), features);
    }

    /**
     * Builds a one-pointer finger ACTION_UP from the touchscreen; only the flags word, the last
     * argument of obtain, varies between calls.
     */
    private static MotionEvent touchUp(int flags) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords()},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, flags);
    }

    /**
     * An accessibility gesture sets the window's handwriting keyboard type: type 1 gives the
     * handwriting keyboard 2, types 2 and 3 give 1, other types and no arguments leave it.
     */
    @Test
    public void accessibilityGestureSetsWindowKeyboardType() {
        // setupActivity attaches the window, so the decor view has a ViewRootImpl to hold the
        // keyboard type field.
        ViewRootImpl root = Robolectric.setupActivity(Activity.class).getWindow().getDecorView().getViewRootImpl();
        HandWritingAllyKeyboardTypeStub ally = MiuiStubRegistry.get(HandWritingAllyKeyboardTypeStub.class);
        Bundle args = new Bundle();
        args.putInt("GESTURE_TYPE_ACCESSIBILITY_TYPE", 1);
        ally.recordHandWritingKeyboardType(root, args);
        assertEquals(2, keyboardType(root));

        // Neither null arguments nor accessibility type 5 touch the field, which stays at the 2
        // set above.
        ally.recordHandWritingKeyboardType(root, null);
        args.putInt("GESTURE_TYPE_ACCESSIBILITY_TYPE", 5);
        ally.recordHandWritingKeyboardType(root, args);
        assertEquals(2, keyboardType(root));

        args.putInt("GESTURE_TYPE_ACCESSIBILITY_TYPE", 3);
        ally.recordHandWritingKeyboardType(root, args);
        assertEquals(1, keyboardType(root));
    }

    /**
     * The stub writes its result into this private field, so it is read back by reflection.
     */
    private static int keyboardType(ViewRootImpl root) {
        return ReflectionHelpers.getField(root, "mHandWritingCurrentKeyboardType");
    }
}
