package android.view;

import static org.junit.Assert.assertEquals;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WindowLayoutStubImplTest {
    /**
     * A window that always displays in the cutout gets mode 3; others keep their own mode, and a
     * window without params has the default mode.
     */
    @Test
    public void cutoutModeReadsAlwaysFlag() {
        WindowLayoutStub stub = MiuiStubRegistry.get(WindowLayoutStub.class);
        assertEquals(0, stub.getLayoutInDisplayCutoutMode(null));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.layoutInDisplayCutoutMode = 1;
        assertEquals(1, stub.getLayoutInDisplayCutoutMode(params));
        ReflectionHelpers.setField(params, "miuiAlwaysDisplayInCutout", true);
        assertEquals(3, stub.getLayoutInDisplayCutoutMode(params));
    }
}
