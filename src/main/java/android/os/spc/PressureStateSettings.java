/*
 * Holds tuning values for system pressure control. Most are read from system properties under the
 * "persist.sys.spc." prefix, with built-in defaults. The values are read once, at class
 * initialisation, so later property changes are not seen. Fields that are not final can still be
 * reassigned at run time.
 */
package android.os.spc;

import android.os.SystemProperties;

public class PressureStateSettings {
    public static final String TAG = "SystemPressureControl";
    /**
     * Debug logging switch, read from a separate non-persistent property; PSIMonitorSetting.DEBUG
     * copies it.
     */
    public static final boolean DEBUG_ALL = SystemProperties.getBoolean("debug.sys.spc", false);
    private static final String PROPERTY_PREFIX = "persist.sys.spc.";

    /* Ultimate switch for System Pressure Control */
    public static boolean PROCESS_CLEANER_ENABLED = SystemProperties.getBoolean(PROPERTY_PREFIX + "enabled", false);

    /**
     * Memory limits here are in kilobytes.
     */
    public static long PROC_CLEAN_PSS_KB = SystemProperties.getLong(PROPERTY_PREFIX + "cleanpss", 50 * 1024); // 50MB pss
    public static long PROC_CLEAN_MIN_INTERVAL_MS = SystemProperties.getLong(PROPERTY_PREFIX  + "min.interval", 200);
    public static long PROC_COMMON_USED_PSS_LIMIT_KB = SystemProperties.getLong(PROPERTY_PREFIX  + "memthreshold.app.common_used", 2560 * 1024); // 2.5G pss
    public static long PROC_COMMON_USED_SWAPPSS_LIMIT_KB =
            SystemProperties.getLong(PROPERTY_PREFIX  + "memthreshold.app.swappss.compact", 30 * 1024); // 30MB swappss
    public static long PROC_MEM_EXCEPTION_PSS_LIMIT_KB = SystemProperties.getLong(PROPERTY_PREFIX  + "memthreshold.app.common_used", 3 * 1024 * 1024); // 3G pss
    public static final boolean PROC_CPU_EXCEPTION_ENABLE = SystemProperties.getBoolean(PROPERTY_PREFIX  + "cpuexception.enable", true);
    public static final int PROC_CPU_EXCEPTION_THRESHOLD = SystemProperties.getInt(PROPERTY_PREFIX  + "cpuexception.threshold", 80);

    public static final boolean ONLY_KILL_ONE_PKG = SystemProperties.getBoolean(PROPERTY_PREFIX  + "only_kill_one_pkg", true);
    public static final String WHITE_LIST_PKG = SystemProperties.get(PROPERTY_PREFIX  + "whitepkg", "com.phonetest.application");
    public static final boolean PROCESS_RESTART_INTERCEPT_ENABLE = SystemProperties.getBoolean(PROPERTY_PREFIX  + "proc_restart_enable", false);

    public static final long CAMERA_FG_INTERCEPT_PROC_RESTART_TIMEOUT = 5000;

    /**
     * The window is set in seconds and converted to nanoseconds. The first two multiplications are
     * done in int and only the last in long, so the default 5 becomes 5,000,000,000 ns.
     */
    public static final long MEM_PRESSURE_WINDOW_NS = SystemProperties.getInt(PROPERTY_PREFIX + "window", 5) * 1000 * 1000 * 1000L;

    public static final int SCREEN_OFF_PROCESS_ACTIVE_THRESHOLD = SystemProperties.getInt(PROPERTY_PREFIX  + "active_threshold", 6);
    public static final int SCREEN_OFF_PROCESS_ACTIVE_MIX_THRESHOLD = SystemProperties.getInt(PROPERTY_PREFIX  + "active_mix_threshold", 2);

    public static final int PREVIOUS_PROTECT_CRITICAL_COUNT = SystemProperties.getInt(PROPERTY_PREFIX + "protect.critical.count", 1);

    public static final boolean PROCESS_TRACKER_ENABLE = SystemProperties.getBoolean(PROPERTY_PREFIX + "process.tracker.enable", false);

    public static long PKG_REGULAR_CHECK_INTERVAL = SystemProperties.getLong(PROPERTY_PREFIX  + "pkg.regular.check.interval", -1);
}
