package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;
import com.miui.window.IMiuiEmbeddingWindow;
import com.miui.window.MiuiEmbeddingWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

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
     * Landscape windows ignore the cutout, portrait ones (by the real display's size) don't; a
     * starting window and a window whose title the settings name are put into the cutout. An
     * embedded app adapted to the cutout keeps its portrait windows in it and removes side
     * cutouts from their insets.
     */
    @Test
    public void cutoutRulesReachFrameworkAdditions() throws Exception {
        WindowManagerGlobalStub global = startOn("babylon");
        Context context = RuntimeEnvironment.getApplication();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(global.shouldIgnoreCutout(lp, context));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(global.shouldIgnoreCutout(lp, context));
        assertFalse(global.shouldIgnoreCutout(null, context));

        global.adaptWindowCutoutForStartingWindow(lp, 2, 1);
        assertTrue(alwaysInCutout(lp));
        assertEquals(1024, lp.systemUiVisibility & 1024);
        global.adaptWindowCutoutForStartingWindow(lp, 2, 0);
        assertFalse(alwaysInCutout(lp));
        global.addMiuiFlags(lp, "com.example/com.example.Main");
        assertFalse(alwaysInCutout(lp));
        Settings.Global.putInt(context.getContentResolver(), "cutout_mode_com.example", 1);
        global.addMiuiFlags(lp, "com.example/com.example.Main");
        assertTrue(alwaysInCutout(lp));

        // the system tells the app's process that it adapts to the cutout and runs embedded
        int adaptCutout = ReflectionHelpers.getStaticField(ActivityThread.class, "sAdaptCutout");
        boolean embedded = ReflectionHelpers.getStaticField(ActivityThread.class, "sEmbedded");
        ReflectionHelpers.setStaticField(ActivityThread.class, "sAdaptCutout", 1);
        ReflectionHelpers.setStaticField(ActivityThread.class, "sEmbedded", true);
        try {
            View decor = Robolectric.setupActivity(Activity.class).getWindow().getDecorView();
            WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
            global.adaptWindowCutout(attrs, decor);
            assertTrue(alwaysInCutout(attrs));
            assertTrue(global.shouldRemoveCutout(attrs, new WindowInsets.Builder()
                    .setInsets(WindowInsets.Type.displayCutout(), Insets.of(80, 0, 0, 0)).build()));
        } finally {
            ReflectionHelpers.setStaticField(ActivityThread.class, "sAdaptCutout", adaptCutout);
            ReflectionHelpers.setStaticField(ActivityThread.class, "sEmbedded", embedded);
        }

        WindowManagerGlobalStub other = startOn("other");
        WindowManager.LayoutParams otherLp = new WindowManager.LayoutParams();
        other.adaptWindowCutoutForStartingWindow(otherLp, 2, 1);
        assertFalse(alwaysInCutout(otherLp));
    }

    private static boolean alwaysInCutout(WindowManager.LayoutParams lp) {
        return ReflectionHelpers.getField(lp, "miuiAlwaysDisplayInCutout");
    }
}
