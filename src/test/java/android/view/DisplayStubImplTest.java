package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayStubImplTest {
    /**
     * The display's hook reloads its info and gives the real size; the letterbox and embedding
     * checks read the framework's additions to WindowConfiguration and ActivityThread, absent here.
     */
    @Test
    public void realMetricsFromReloadedDisplayInfo() {
        Display display = Robolectric.setupActivity(Activity.class).getWindowManager().getDefaultDisplay();
        DisplayStub stub = (DisplayStub) MiuiStubRegistry.getProviders().get(DisplayStub.class.getName())
                .provideNewInstance();
        DisplayMetrics expected = new DisplayMetrics();
        display.getRealMetrics(expected);

        stub.init(display);
        DisplayMetrics metrics = new DisplayMetrics();
        stub.getDisplayRealMetricsSize(metrics);

        assertEquals(expected.widthPixels, metrics.widthPixels);
        assertEquals(expected.heightPixels, metrics.heightPixels);
        assertThrows(NoSuchMethodError.class, stub::miuiNoFlip);
    }
}
