/*
 * Decides whether the layout engine is on for the current process. It combines a user setting,
 * read from Settings.Global or Settings.System, with a per-package exemption list.
 * recordApplication and updateLayoutEngine refresh the setting, and isMiuiLayoutEngineEnabled
 * resolves the package once and combines the two flags under the class lock.
 */
package miui.util.font;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import miui.util.TypefaceUtils;

public class LayoutEngineUtils {
    private static final String KEY_LAYOUT_ENGINE = "miui_layout_engine";
    private static final List<String> EXEMPT_APPS;
    /**
     * Both flags start true, so the engine is on until a settings read or the package check turns
     * it off.
     */
    private static boolean sEngineAllowed = true;
    private static boolean sEngineSetting = true;
    private static String sPackageName = null;

    static {
        EXEMPT_APPS = new ArrayList<String>() {
            {
                add("com.tencent.mm");
                add("com.tencent.qqsports");
                add("com.tencent.mtt");
                add("com.immomo.momo");
            }
        };
    }

    public static boolean isMiuiLayoutEngineEnabled() {
        boolean enabled;
        synchronized (LayoutEngineUtils.class) {
            // The package is resolved once. If it is still null, the engine stays allowed and
            // resolution is retried on the next call.
            if (sPackageName == null) {
                sPackageName = ActivityThread.currentPackageName();
                sEngineAllowed = sPackageName == null || !EXEMPT_APPS.contains(sPackageName);
            }
            enabled = sEngineSetting && sEngineAllowed;
        }
        return enabled;
    }

    private static void readSettings(Context context) {
        if (context != null) {
            try {
                ContentResolver resolver = context.getContentResolver();
                // -1 means the Global key is unset, so the System key is used, defaulting to 1.
                // Any nonzero value enables the engine.
                int engineSetting = Settings.Global.getInt(resolver, KEY_LAYOUT_ENGINE, -1);
                if (engineSetting < 0) {
                    engineSetting = Settings.System.getInt(resolver, KEY_LAYOUT_ENGINE, 1);
                }
                // A failed read keeps the previous setting.
                sEngineSetting = engineSetting != 0;
            } catch (Exception e) {
            }
        }
    }

    public static void recordApplication(Application application) {
        synchronized (LayoutEngineUtils.class) {
            try {
                // An exception here, for example from a null application, is printed and leaves
                // the setting unchanged.
                readSettings(application.getBaseContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateLayoutEngine() {
        synchronized (LayoutEngineUtils.class) {
            readSettings(TypefaceUtils.getContext());
        }
    }
}
