/*
 * Tests a display hook built fresh from its registered provider and bound to a Display with init.
 * It checks the real size read from reloaded display info. It also checks the letterbox sandbox,
 * which writes the window's bounds into the Display's own DisplayInfo, and the flags that stop
 * flipping or ignore max bounds.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.MiuiWindowConfiguration;
import android.app.WindowConfiguration;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.util.DisplayMetrics;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DisplayStubImplTest {
    /**
     * The display's hook reloads its info and gives the real size; a letterboxed app then sees its
     * window bounds as the display, and an embedded one never flips.
     */
    @Test
    public void realMetricsFromReloadedDisplayInfo() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Each test builds its own instance from the provider rather than using a shared one.
        DisplayStub stub = (DisplayStub) MiuiStubRegistry.getProviders().get(DisplayStub.class.getName())
                .provideNewInstance();
        DisplayMetrics expected = new DisplayMetrics();
        // The stock real metrics are the reference the hook's width and height must match.
        display.getRealMetrics(expected);

        stub.init(display);
        DisplayMetrics metrics = new DisplayMetrics();
        stub.getDisplayRealMetricsSize(metrics);

        assertEquals(expected.widthPixels, metrics.widthPixels);
        assertEquals(expected.heightPixels, metrics.heightPixels);

        // the system letterboxes the app's window (the host's configuration carries the extra config)
        WindowConfiguration windowConfig = activity.getResources().getConfiguration().windowConfiguration;
        MiuiWindowConfiguration extra = new MiuiWindowConfiguration();
        extra.setLetterBoxed(true);
        // The extra config is set by reflection on the activity's window configuration. Bounds are
        // 300x500, and the app bounds are 40 px shorter at 300x460.
        ReflectionHelpers.setField(windowConfig, "extraWindowConfig", extra);
        windowConfig.setBounds(new Rect(0, 0, 300, 500));
        windowConfig.setAppBounds(new Rect(0, 0, 300, 460));
        // init runs again after the configuration change and before sandboxing.
        stub.init(display);

        stub.sandboxForLetterbox();

        // The sandbox writes into the Display's own info: logical size from the bounds, and app
        // height from the app bounds.
        DisplayInfo info = ReflectionHelpers.getField(display, "mDisplayInfo");
        assertEquals(300, info.logicalWidth);
        assertEquals(500, info.logicalHeight);
        assertEquals(460, info.appHeight);
        assertTrue(stub.miuiNoFlip());
        assertTrue(stub.miuiIgnoreMaxBounds());

        // the system tells the app's process that it runs embedded
        extra.setLetterBoxed(false);
        // The static flag is saved and restored in finally, so later tests see its old value even
        // if the assertion fails.
        boolean embedded = ReflectionHelpers.getStaticField(ActivityThread.class, "sEmbedded");
        ReflectionHelpers.setStaticField(ActivityThread.class, "sEmbedded", true);
        try {
            assertTrue(stub.miuiNoFlip());
        } finally {
            ReflectionHelpers.setStaticField(ActivityThread.class, "sEmbedded", embedded);
        }
    }

    /** Without resources, or without the extra window config, max bounds are not ignored. */
    @Test
    public void maxBoundsKeptWithoutResourcesOrExtraConfig() {
        DisplayStub stub = (DisplayStub) MiuiStubRegistry.getProviders().get(DisplayStub.class.getName())
                .provideNewInstance();

        // A display taken straight from DisplayManagerGlobal, not from a window manager.
        stub.init(DisplayManagerGlobal.getInstance().getRealDisplay(Display.DEFAULT_DISPLAY));
        assertFalse(stub.miuiIgnoreMaxBounds());
        // This display comes from an activity, but no extra window config has been set on it here.
        stub.init(Robolectric.setupActivity(Activity.class).getWindowManager().getDefaultDisplay());
        assertFalse(stub.miuiIgnoreMaxBounds());
    }
}
