/*
 * Reads an app's long version code by reflection and writes a heap dump into a directory, trying a
 * cropped dump first, falling back to a plain one, and then setting the dump file's mode.
 */
package miui.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import dalvik.system.VMDebug;

import miui.mqsas.scout.ScoutUtils;

public class StabilityUtils {
    private StabilityUtils() {
    }

    /**
     * Any exception, such as a missing or inaccessible field, comes back as -1.
     */
    public static long getVersionCodeByReflect(ApplicationInfo info) {
        try {
            return ApplicationInfo.class.getDeclaredField("longVersionCode").getLong(info);
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean dumpCroppedHprof(String fileDir, String fileName) {
        if (!FileUtils.ensureDirExistAndWritable(fileDir)) {
            Log.w("DumpHprof", "Can't create dir or dir not writable: " + fileDir);
            return false;
        }
        ScoutUtils.removeHistoricalDumps(fileDir, ".hprof", 3);
        String filePath = fileDir + "/" + fileName;
        try {
            // Calls the three-argument dumpHprofData by reflection; the last argument is
            // isLibraryTest() XOR true, which is its negation, and any failure here drops to the
            // one-argument dump below.
            Class.forName("dalvik.system.VMDebug").getDeclaredMethod("dumpHprofData", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}).invoke(null, new Object[]{filePath, true, Boolean.valueOf(ScoutUtils.isLibraryTest() ^ true)});
        } catch (Exception e) {
            Log.e("DumpHprof", "dump cropped hprof failed. Probably not ported. Try normal.", e);
            try {
                VMDebug.dumpHprofData(filePath);
            } catch (Exception e2) {
                Log.e("DumpHprof", "dump normal failed. ", e2);
                return false;
            }
        }
        // rw-rw----
        return setFilePermission(filePath, 432, -1, -1);
    }

    public static boolean setFilePermission(String filePath, int perm, int uid, int gid) {
        int code = android.os.FileUtils.setPermissions(filePath, perm, uid, gid);
        if (code == 0) {
            return true;
        }
        Log.w("setFilePermission", "Failed with errno: " + code + ". file: " + filePath);
        return false;
    }
}
