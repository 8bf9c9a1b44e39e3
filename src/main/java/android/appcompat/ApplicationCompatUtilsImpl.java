/*
 * Reads device and feature flags from system properties once, when the class loads, and caches
 * them in static fields. Most getters return a cached value. Three checks combine flags:
 * isAppCompatEnabled, isContinuityEnabled and isDialogContinuityEnabled, and each later one adds
 * to the one before. isMiuiOptimization also depends on the calling process's package, so the
 * combined checks answer false inside listed test packages.
 */
package android.appcompat;

import android.app.ActivityThread;
import android.os.SystemProperties;

import java.util.HashSet;
import java.util.Set;

import miui.os.Build;
import miui.util.MiuiMultiDisplayTypeInfo;

public class ApplicationCompatUtilsImpl extends ApplicationCompatUtilsStub {
    /**
     * Packages in this set always see isMiuiOptimization as false; only one package is added.
     */
    private static final Set<String> CTS_PACKAGE_SET = new HashSet<>();
    private static final String MIUI_OPTIMIZATION = "persist.sys.miui_optimization";
    private static boolean IS_MIUI_OPTIMIZATION = false;
    private static final String MIUI_CTS = "ro.miui.cts";

    private static final String MUILTDISPLAY_TYPE = "persist.sys.muiltdisplay_type";
    private static final int FOLD_STATE_UNKNOWN = 0;
    private static final int FOLD_STATE_EXPAND = 1;
    private static final int FOLD_STATE_FOLDED = 2;
    private static final int FOLD_DEVICE_TYPE = 2;
    private static boolean IS_FOLD_SCREEN_DEVICE = false;

    private static final String MIUI_APPCOMPAT_ENABLE = "ro.config.miui_appcompat_enable";
    private static boolean IS_APPCOMPAT_ENABLED = false;

    private static final String MIUI_CONTINUITY_ENABLE = "ro.config.miui_continuity_enable";
    private static final String MIUI_PERSIST_CONTINUITY_ENABLE = "persist.miui.continuity_enable";
    private static boolean IS_CONTRINUITY_ENABLED = false;

    private static final String MIUI_DIALOG_CONTINUITY_ENABLE = "ro.config.miui_dialogcontinuity_enable";
    private static boolean IS_DIALOG_CONTRINUITY_ENABLED = false;

    private static final String MIUI_CONTINUITY_LOG = "ro.config.miui_continuity_log";
    private static boolean MIUI_CONTINUITY_LOG_SWITCH = false;

    private static final String CHARACTERISTICS = "ro.build.characteristics";
    private static final String TABLET = "tablet";
    private static boolean IS_TABLET = false;

    private static boolean IS_MMI_RUNNING = false;
    private static final String MMITEST = "runtime.mmitest.isrunning";

    private static final String MIUI_MULTIWINDOW_OPTIMIZATION ="ro.config.miui_multiwindow_optimization";
    private static boolean MIUIMULTIWIN_ENABLED =false ;

    static {
        CTS_PACKAGE_SET.add("android.server.wm.cts");
        // When the optimization property is unset, the default is true unless ro.miui.cts is
        // exactly "1"; for example, ro.miui.cts "1" with the property unset gives false.
        IS_MIUI_OPTIMIZATION = SystemProperties.getBoolean(MIUI_OPTIMIZATION, !"1".equals(SystemProperties.get(MIUI_CTS)));
        int foldType = SystemProperties.getInt(MUILTDISPLAY_TYPE, 0);
        // Only a type of exactly 2 marks a fold device here; an unset property reads as 0 and
        // gives false.
        IS_FOLD_SCREEN_DEVICE =(foldType == FOLD_DEVICE_TYPE);
        IS_APPCOMPAT_ENABLED = SystemProperties.getBoolean(MIUI_APPCOMPAT_ENABLE,false);
        // Continuity needs both properties true; either one missing or false disables it.
        IS_CONTRINUITY_ENABLED = SystemProperties.getBoolean(MIUI_CONTINUITY_ENABLE,false) &&
                SystemProperties.getBoolean(MIUI_PERSIST_CONTINUITY_ENABLE, false);
        IS_DIALOG_CONTRINUITY_ENABLED = SystemProperties.getBoolean(MIUI_DIALOG_CONTINUITY_ENABLE,false);
        MIUI_CONTINUITY_LOG_SWITCH = SystemProperties.getBoolean(MIUI_CONTINUITY_LOG, false);
        // Needs an exact match with "tablet"; an unset property reads as "" and gives false.
        IS_TABLET = TABLET.equals(SystemProperties.get(CHARACTERISTICS, ""));
        // Only the exact string "true" counts; the default "false" and any other value give false.
        IS_MMI_RUNNING = SystemProperties.get(MMITEST, "false").equals("true");

        MIUIMULTIWIN_ENABLED = SystemProperties.getBoolean(MIUI_MULTIWINDOW_OPTIMIZATION,false);
    }

    /**
     * A null package name is simply not found in the HashSet, so it is treated as outside the test
     * set.
     */
    private boolean isInCtsTest(String packageName) {
        return CTS_PACKAGE_SET.contains(packageName);
    }

    public boolean isAppCompatEnabled(){
            // Requires the optimization flag for the current package, the app-compat property, and
            // both continuity properties.
            return isMiuiOptimization() && IS_APPCOMPAT_ENABLED && IS_CONTRINUITY_ENABLED;
    }

    @Override
    public boolean isContinuityEnabled() {
        // Continuity also needs a fold or flip device on top of the app-compat conditions.
        return isFoldScreenDevice() && isAppCompatEnabled();
    }

    public boolean isDialogContinuityEnabled() {
        return isFoldScreenDevice() &&
                isAppCompatEnabled() &&
                IS_DIALOG_CONTRINUITY_ENABLED;
    }

    public boolean isFoldScreenDevice() {
        // The cached property is checked first; the two runtime queries run only when it is false.
        return IS_FOLD_SCREEN_DEVICE || MiuiMultiDisplayTypeInfo.isFoldDevice() || MiuiMultiDisplayTypeInfo.isFlipDevice();
    }

    public boolean isGlobalOrInternationalBuild() {
        return Build.IS_GLOBAL_BUILD || Build.IS_INTERNATIONAL_BUILD;
    }

    public boolean isMiuiContinuityLogSwitch() {
        return MIUI_CONTINUITY_LOG_SWITCH;
    }

    public boolean isMiuiMultiwinEnabled() {
        return MIUIMULTIWIN_ENABLED;
    }

    public boolean isMiuiOptimization() {
        // Evaluated on every call, because the result depends on which package the current process
        // runs.
        String packageName = ActivityThread.currentPackageName();
        if (!isInCtsTest(packageName)) {
            return IS_MIUI_OPTIMIZATION;
        }
        return false;
    }

    public boolean isMmiRunning() {
        return IS_MMI_RUNNING;
    }

    public boolean isTablet() {
        return IS_TABLET;
    }


}
