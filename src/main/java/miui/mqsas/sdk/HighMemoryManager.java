/*
 * Watches Java heap use in system apps on non-international builds and, once usage stays high,
 * reports an event and writes one heap dump. init registers a watcher that GcWatcher runs each
 * time its weakly held instance is finalized after collection. The watcher calls checkJavaHeap,
 * which samples at most once per 10 seconds; each over-threshold sample increments
 * sHighMemoryTimes, and once that exceeds the configured count dumpHprof starts a background
 * thread. After that sDumpHprof stops all further checks for the life of the process.
 */
package miui.mqsas.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.FileUtils;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import miui.mqsas.scout.ScoutUtils;
import miui.os.Build;

public class HighMemoryManager {

    private static final String HPROF_DIR = "/data/miuilog/stability/hprof/";

    private static final String HPROF_SUFFIX = ".hprof";

    public static final String HIGH_MEM_ENABLE = "persist.sys.stability.highmem.enable";
    private static final boolean HIGH_MEM_ENABLE_DEFAULT = true;

    private static final String HIGH_MEM_TIMES = "persist.sys.stability.highmem.times";
    private static final int HIGH_MEM_TIMES_DEFAULT = 2;
    private static int sHighMemoryTimes = 0;

    private static final String HIGH_MEM_THRESHOLD = "persist.sys.stability.highmem.threshold";
    private static final int HIGH_MEM_THRESHOLD_DEFAULT = 80;

    private static final long ONE_SECOND_MILLIS = 1000L;
    private static long lastCheckHeapUptimeMillis = 0;

    private static boolean sDumpHprof = false;

    /**
     * Held only weakly, so the instance can be collected and its finalize acts as a callback after
     * garbage collection.
     */
    static WeakReference<GcWatcher> sGcWatcher = new WeakReference<>(new GcWatcher());
    static final ArrayList<Runnable> sGcWatchers = new ArrayList<>();
    /**
     * Reused copy buffer: toArray allocates a new array when it is too small, and when it is
     * larger the slot just after the last watcher is set to null, hence the null check in the run
     * loop.
     */
    static Runnable[] sTmpWatchers = new Runnable[1];

    // Finalized on each GC: runs the registered watchers, then re-arms itself.
    static final class GcWatcher {
        @Override
        protected void finalize() throws Throwable {
            synchronized (sGcWatchers) {
                // Only the copy is made under the lock, so watchers run without holding it and may
                // themselves call addGcWatcher.
                sTmpWatchers = sGcWatchers.toArray(sTmpWatchers);
            }
            for (int i = 0; i < sTmpWatchers.length; i++) {
                if (sTmpWatchers[i] != null) {
                    sTmpWatchers[i].run();
                }
            }
            // Re-arming with a new weakly held instance keeps the callback firing on later
            // collections; without it the checks would run only once.
            sGcWatcher = new WeakReference<>(new GcWatcher());
        }
    }

    public static void addGcWatcher(Runnable watcher) {
        synchronized (sGcWatchers) {
            sGcWatchers.add(watcher);
        }
    }


    public static void init(final Context app) {
        final ApplicationInfo appInfo = app.getApplicationInfo();
        // Each early return leaves no watcher registered, so non-system apps, international builds
        // and a disabled property cost nothing further.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return;
        }
        if (Build.IS_INTERNATIONAL_BUILD) {
            return;
        }
        if (!SystemProperties.getBoolean(HIGH_MEM_ENABLE, HIGH_MEM_ENABLE_DEFAULT)) {
            return;
        }

        // Properties are read once here and captured by the watcher; later changes are not seen by
        // this process.
        final int highMemTimes = SystemProperties.getInt(HIGH_MEM_TIMES, HIGH_MEM_TIMES_DEFAULT);
        final int highMemThreshold = SystemProperties.getInt(HIGH_MEM_THRESHOLD, HIGH_MEM_THRESHOLD_DEFAULT);
        final String packageName = app.getPackageName();
        final String processName = appInfo.processName;
        final long versionCode = getVersionCode(appInfo);

        addGcWatcher(() -> {
            if (sDumpHprof) {
                return;
            }

            String message = checkJavaHeap(highMemThreshold);
            // With the defaults (times 2, threshold 80) the third sample above 80% triggers the
            // dump; the counter is never reset, so those samples need not be consecutive.
            if (!message.isEmpty()) {
                sHighMemoryTimes++;
                if (sHighMemoryTimes > highMemTimes) {
                    dumpHprof(packageName, processName, versionCode, message);
                }
            }
        });

        Log.i("HighMemoryManager", "Start in proc: " + processName);
    }


    private static String checkJavaHeap(int threshold) {
        long currentUptimeMillis = SystemClock.uptimeMillis();
        // Calls within 10 seconds of the last sample return empty without updating the timestamp,
        // so at most one sample per 10-second window is counted.
        if (currentUptimeMillis - lastCheckHeapUptimeMillis <
                (10 * ONE_SECOND_MILLIS)) {
            return "";
        }
        lastCheckHeapUptimeMillis = currentUptimeMillis;
        long maxMem = Runtime.getRuntime().maxMemory();
        long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        Log.d("HighMemoryManager", "Java mem used: " + used + ", max: " + maxMem);
        // Integer division comes first: with maxMem 536870912 bytes and threshold 80 the limit is
        // 536870912 / 100 * 80 = 429496720 bytes.
        if (used > maxMem / 100 * threshold) {
            // Sizes are truncated to whole megabytes, e.g. Java Memory used=450M max=512M.
            return "Java Memory used=" + used / 1024 / 1024 + "M max=" + maxMem / 1024 / 1024 + "M";
        }
        return "";
    }

    private static void dumpHprof(final String packageName, final String processName, final long versionCode, final String message) {
        // The flag is set before the thread starts, so the watcher skips all later checks even if
        // the report is declined or the dump fails.
        if (sDumpHprof) {
            return;
        }
        sDumpHprof = true;
        new Thread(() -> {
            try {
                boolean writeEvent = MQSEventManagerDelegate.getInstance().reportHighMemoryEvent(packageName, processName, versionCode, message);
                Log.d("HighMemoryManager", "High mem detected. dumpHprof: " + writeEvent);
                // The file is written only when MQSEventManagerDelegate accepts the report and the
                // directory exists or can be created and is writable.
                if (writeEvent && directoryWritableAfterMkdirs(new File(HPROF_DIR))) {
                    File hprof = new File(HPROF_DIR, getHprofFileName(packageName, processName, versionCode));
                    // VMDebug.dumpHprofData is reached by reflection with the path and two boolean
                    // flags; the last flag is true on non-test builds.
                    Method dumpHprofData = Class.forName("dalvik.system.VMDebug").getDeclaredMethod("dumpHprofData", String.class, boolean.class, boolean.class);
                    dumpHprofData.invoke(null, hprof.getAbsolutePath(), true, !ScoutUtils.isLibraryTest());
                    FileUtils.setPermissions(hprof, 0660, -1, -1);
                }
            } catch (Exception e) {
                // Report, reflection and write failures are only logged; sDumpHprof stays set, so
                // no retry happens.
                Log.e("HighMemoryManager", "dumpHprof", e);
            }
        }).start();
    }

    private static String getHprofFileName(String packageName, String processName, long versionCode) {
        String hprofName = null;
        // A distinct process name has ':' replaced, e.g. com.foo:remote at version 42 gives
        // com.foo_remote_42.hprof; an empty or matching name gives com.foo_42.hprof. With no pid
        // in the name, a later dump of the same process and version reuses the path.
        if (!TextUtils.isEmpty(processName) && !processName.equals(packageName)) {
            hprofName = processName.replace(':', '_');
        } else {
            hprofName = packageName;
        }
        return hprofName + "_" + versionCode + HPROF_SUFFIX;
    }

    private static boolean directoryWritableAfterMkdirs(File dir) {
        // True only when the directory exists afterwards and can be written; mkdirs also creates
        // missing parent directories.
        return (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }

    private static long getVersionCode(ApplicationInfo applicationInfo) {
        long versionCode = -1;
        try {
            // Read by reflection; if the field is missing or unreadable the exception is swallowed
            // and -1 is returned.
            Field field = ApplicationInfo.class.getDeclaredField("longVersionCode");
            versionCode = field.getLong(applicationInfo);
        } catch (Exception e) {}
        return versionCode;
    }

    private HighMemoryManager() {}
}
