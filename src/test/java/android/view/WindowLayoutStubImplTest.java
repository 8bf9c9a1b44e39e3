package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutStubImplTest {
    /**
     * A window's cutout mode first reads its always-in-cutout flag, the framework's addition to
     * LayoutParams, absent here; a window without params has the default mode.
     */
    @Test
    public void cutoutModeReadsAlwaysFlag() {
        WindowLayoutStub stub = MiuiStubRegistry.get(WindowLayoutStub.class);
        assertEquals(0, stub.getLayoutInDisplayCutoutMode(null));
        assertThrows(NoSuchFieldError.class, () -> stub.getLayoutInDisplayCutoutMode(new WindowManager.LayoutParams()));
    }
}
