package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WindowStubImplTest {
    /**
     * Flags under a mask are unchanged when the new bits already stand; a window's extra flags are
     * replaced under the mask and the window's callback is told of its new attributes.
     */
    @Test
    public void maskedFlagsAndExtraFlags() {
        WindowStub stub = MiuiStubRegistry.get(WindowStub.class);
        assertTrue(stub.changeFlagsIfNeeded(0b1010, 0b0010, 0b0011));
        assertFalse(stub.changeFlagsIfNeeded(0b1010, 0b0001, 0b0011));

        AttributesActivity activity = Robolectric.setupActivity(AttributesActivity.class);
        Window window = activity.getWindow();
        ReflectionHelpers.setField(window.getAttributes(), "extraFlags", 0b1010);
        activity.mChanged = null;
        stub.setExtraFlags(0b0100, 0b0110, window);
        assertEquals(0b1100, (int) ReflectionHelpers.getField(window.getAttributes(), "extraFlags"));
        assertSame(window.getAttributes(), activity.mChanged);
    }

    /** An activity that keeps the attributes its window last reported. */
    public static class AttributesActivity extends Activity {
        WindowManager.LayoutParams mChanged;

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            super.onWindowAttributesChanged(params);
            mChanged = params;
        }
    }
}
