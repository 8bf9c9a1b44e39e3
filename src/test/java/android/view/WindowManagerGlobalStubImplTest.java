package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;
import com.miui.window.IMiuiEmbeddingWindow;
import com.miui.window.MiuiEmbeddingWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class WindowManagerGlobalStubImplTest {
    /** A fresh process on the given device: cutout adaptation is on for the fold device only. */
    private static WindowManagerGlobalStub startOn(String device) throws Exception {
        ShadowBuild.setDevice(device);
        RobolectricInternals.performStaticInitialization(WindowManagerGlobalStubImpl.class);
        RobolectricInternals.performStaticInitialization(WindowManagerGlobalStubImpl$Provider.SINGLETON.class);
        return MiuiStubRegistry.get(WindowManagerGlobalStub.class);
    }

    /**
     * A starting window asks the embedding service whether its package is adapted to the cutout;
     * other windows, and packages it does not know, are unknown.
     */
    @Test
    public void startingWindowAsksEmbeddingService() throws Exception {
        MiuiEmbeddingWindowService service = new MiuiEmbeddingWindowService();
        service.setPackageNeedAdaptCutout("com.adapted", true);
        service.setPackageNeedAdaptCutout("com.plain", false);
        ShadowServiceManager.addBinderService("miui_embedding_window", IMiuiEmbeddingWindow.class, service);
        WindowManagerGlobalStub global = startOn("babylon");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_STARTING);

        lp.packageName = "com.adapted";
        assertEquals(1, global.isEnableAdaptCutoutForStartingWindow(lp));
        lp.packageName = "com.plain";
        assertEquals(0, global.isEnableAdaptCutoutForStartingWindow(lp));
        lp.packageName = "com.unknown";
        assertEquals(-1, global.isEnableAdaptCutoutForStartingWindow(lp));
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.packageName = "com.adapted";
        assertEquals(-1, global.isEnableAdaptCutoutForStartingWindow(lp));
    }

    /**
     * Landscape windows ignore the cutout; a portrait one measures the real display through
     * Display.getDisplayRealMetricsSize, and the cutout flags live in LayoutParams, both the
     * framework's additions, absent here. A window title's cutout mode comes from the settings.
     */
    @Test
    public void cutoutRulesReachFrameworkAdditions() throws Exception {
        WindowManagerGlobalStub global = startOn("babylon");
        Context context = RuntimeEnvironment.getApplication();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(global.shouldIgnoreCutout(lp, context));
        RuntimeEnvironment.setQualifiers("port");
        assertThrows(NoSuchMethodError.class, () -> global.shouldIgnoreCutout(lp, context));
        assertFalse(global.shouldIgnoreCutout(null, context));

        global.adaptWindowCutoutForStartingWindow(lp, 2, -1);
        assertThrows(NoSuchFieldError.class, () -> global.adaptWindowCutoutForStartingWindow(lp, 2, 1));
        global.addMiuiFlags(lp, "com.example/com.example.Main");
        Settings.Global.putInt(context.getContentResolver(), "cutout_mode_com.example", 1);
        assertThrows(NoSuchFieldError.class, () -> global.addMiuiFlags(lp, "com.example/com.example.Main"));

        WindowManagerGlobalStub other = startOn("other");
        other.adaptWindowCutoutForStartingWindow(lp, 2, 1);
    }
}
