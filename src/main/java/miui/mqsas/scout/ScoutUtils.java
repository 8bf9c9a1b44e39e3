package miui.mqsas.scout;

import android.os.SystemProperties;

import java.io.File;
import java.util.Arrays;

import miui.os.Build;
import miui.util.FileUtils;

/**
 * Switches and file housekeeping shared by the stability monitors. Library-test builds collect
 * more (full heap dumps, native stacks); dumps are kept per directory up to a maximum count.
 */
public class ScoutUtils {
    /** Set when a hang is to reboot the device with a core dump, so no stack is dumped here. */
    public static final boolean REBOOT_COREDUMP = SystemProperties.getBoolean("persist.sys.stability.reboot_coredump", false);

    public static boolean isLibraryTest() {
        return SystemProperties.getBoolean("persist.sys.stability.library_test", false);
    }

    public static boolean isAppLibraryTest() {
        return SystemProperties.getBoolean("persist.sys.stability.app_library_test", false);
    }

    /** Builds that are not stable releases. */
    public static boolean isUnReleased() {
        return !Build.IS_STABLE_VERSION;
    }

    /** How many dumps of one kind a directory keeps. */
    public static int getMaxDumpSize() {
        return SystemProperties.getInt("persist.sys.stability.max_dump_size", 3);
    }

    public static boolean ensureDumpDir(String dir) {
        return FileUtils.ensureDirExistAndWritable(dir);
    }

    /**
     * Deletes the oldest files of dir that end with the extension, so that with the dump about to
     * be written at most max of them remain.
     */
    public static void removeHistoricalDumps(String dir, String extension, int max) {
        File[] files = new File(dir).listFiles(new ScoutUtils$$ExternalSyntheticLambda0(extension));
        if (files == null || files.length < max) {
            return;
        }
        Arrays.sort(files, new ScoutUtils$$ExternalSyntheticLambda1());
        for (int i = Math.max(max - 1, 0); i < files.length; i++) {
            files[i].delete();
        }
    }

    static boolean _lambda$removeHistoricalDumps$0(String extension, File file) {
        return file.getName().endsWith(extension);
    }

    /** Newest first. */
    static int _lambda$removeHistoricalDumps$1(File file1, File file2) {
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
