/*
 * Builds file names for hprof and fdtrack dumps and holds their directory paths; the methods only
 * build strings and never touch the file system.
 */
package miui.mqsas.sdk;

import android.text.TextUtils;

public class LogUtils {

    public static final String HPROF_DIR = "/data/miuilog/stability/hprof";

    public static final String FDTRACK_DIR = "/data/miuilog/stability/fdtrack";

    public static final String HPROF_SUFFIX = ".hprof";


    public static String getFdtrackDumpFileName(int pid) {
        return "fdtrack_dump_pid_" + pid + ".txt";
    }


    public static String getHprofFileName(int pid, String packageName) {
        // Package name and pid are joined with no separator, e.g. pid 123 for com.foo gives
        // com.foopid_123.hprof.
        return new StringBuilder().append(packageName).append("pid_").append(pid).append(HPROF_SUFFIX).toString();
    }


    public static String getHprofFileName(int pid, String packageName, String processName, long versionCode) {
        String hprofName = null;
        if (!TextUtils.isEmpty(processName) && !processName.equals(packageName)) {
            // Prefixes p and the pid onto the process-or-package naming rule, e.g. pid 7, process
            // com.foo:bg and version 3 give p7_com.foo_bg_3.hprof.
            hprofName = "p" + pid + "_" + processName.replace(':', '_');
        } else {
            hprofName = "p" + pid + "_" + packageName;
        }
        return hprofName + "_" + versionCode + HPROF_SUFFIX;
    }

    public static String getHprofFileName(String packageName, String processName, long versionCode) {
        String hprofName = null;
        // Same rule as the pid overload but without the prefix; a null or empty process name falls
        // back to the package name.
        if (!TextUtils.isEmpty(processName) && !processName.equals(packageName)) {
            hprofName = processName.replace(':', '_');
        } else {
            hprofName = packageName;
        }
        return hprofName + "_" + versionCode + HPROF_SUFFIX;
    }

    private LogUtils() {}
}
