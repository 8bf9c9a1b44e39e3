/*
 * Gives Java entry points to a native file-descriptor monitor in the monitortrack library, plus
 * helpers to force garbage collection and write heap dumps. The static initializer loads the
 * library once, when the class initializes. A load failure is only printed, so later calls to the
 * native methods would throw UnsatisfiedLinkError. dumpHprof rotates app-fdtrack-*.hprof files
 * under <path>/AppHeap before writing a new one.
 */
package android.app;

import android.os.Debug;
import android.util.Slog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

public class MonitorTrack {
    private static final int MAX_HEAP_DUMPS = 2;
    private static final String TAG = "fdmonitor";

    private static native int native_getFdNumber();

    private static native void native_setStorageLocation(String path);

    private static native void native_startMonitor();

    private static native void native_stopMonitor(boolean shouldDumpFdInfo);

    public static void startMonitor() {
        native_startMonitor();
    }

    public static void stopMonitor(boolean shouldDumpFdInfo) {
        native_stopMonitor(shouldDumpFdInfo);
    }

    public static void setStorageLocation(String path) {
        native_setStorageLocation(path);
    }

    public static int getFdNumber() {
        return native_getFdNumber();
    }

    public static void dumpHprof(String path) {
        if (path == null) {
            Slog.i(TAG, "path is null, return");
            return;
        }
        File dirPath = new File(path + "/AppHeap");
        if (!dirPath.exists()) {
            // mkdir creates only the last directory level, so if path itself does not exist the
            // check below fails and nothing is dumped.
            dirPath.mkdir();
        }
        if (dirPath.exists()) {
            TreeSet<File> set = new TreeSet<>();
            for (File file : dirPath.listFiles()) {
                if (file.isFile() && file.getName().startsWith("app-fdtrack-")) {
                    set.add(file);
                }
            }
            if (set.size() >= MAX_HEAP_DUMPS) {
                for (int i = 0; i < 1; i++) {
                    // The set sorts files by path, and the timestamp format sorts chronologically,
                    // so removing the last entry spares the newest dump. With two old dumps, the
                    // older one is deleted and the new dump brings the count back to two.
                    set.pollLast();
                }
                Iterator<File> it = set.iterator();
                while (it.hasNext()) {
                    File cleanup = it.next();
                    if (!cleanup.delete()) {
                        Slog.w(TAG, "failed to clean up hprof " + cleanup);
                    }
                }
            }
            try {
                Debug.dumpHprofData(dirPath + "/app-fdtrack-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".hprof");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void forceGC() {
        System.gc();
        System.runFinalization();
    }

    static {
        try {
            System.loadLibrary("monitortrack");
        } catch (SecurityException | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
