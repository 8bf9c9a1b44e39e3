package android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowStubImplTest {
    /**
     * Flags under a mask are unchanged when the new bits already stand; a window's extra flags are
     * the framework's addition to LayoutParams, absent here.
     */
    @Test
    public void maskedFlagsAndExtraFlags() {
        WindowStub stub = MiuiStubRegistry.get(WindowStub.class);
        assertTrue(stub.changeFlagsIfNeeded(0b1010, 0b0010, 0b0011));
        assertFalse(stub.changeFlagsIfNeeded(0b1010, 0b0001, 0b0011));

        Window window = Robolectric.setupActivity(Activity.class).getWindow();
        assertThrows(NoSuchFieldError.class, () -> stub.setExtraFlags(0b0100, 0b0110, window));
    }
}
