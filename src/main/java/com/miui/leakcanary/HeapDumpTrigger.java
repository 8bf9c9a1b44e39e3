/*
 * Decides when to write a heap dump of the process once watched objects are retained. It registers
 * itself with the shared ObjectWatcher, which calls onObjectRetained, and it receives visibility
 * changes through onApplicationVisibilityChanged. Both paths go through shouldDumpHeap and then
 * checkRetainedCount, which dumps when many objects are retained or, while the app is hidden, when
 * any object survives a forced GC. The dump runs on a new thread through a VM method found by
 * reflection. Afterwards the main thread drops every watch recorded up to the dump time.
 */
package com.miui.leakcanary;

import android.app.Application;
import android.content.Context;
import android.os.FileUtils;
import android.os.SystemClock;
import android.util.Log;

import com.miui.leakcanary.internal.HandlerExt;

import java.io.File;
import java.lang.reflect.Method;

public class HeapDumpTrigger implements OnObjectRetainedListener {

    private static final String TAG = "HeapDumpTrigger";

    private static final long DUMP_HEAP_INTERVAL = 60 * 60 * 1000L;

    private static final String HPROF_DIR = "/data/miuilog/stability/hprof/";

    private static final String HPROF_SUFFIX = ".prof";

    private static final String SEPARATOR = "_";

    private static final int MAX_DUMP_HEAP_TIMES = 2;

    private static final int RETAINED_VISIBLE_THRESHOLD = 5;

    /**
     * Null when the VM debug class or its dumpHprofData(String, boolean, boolean) method can't be
     * found; shouldDumpHeap and supportForkDump both test for this.
     */
    private static final Method dumpHprofDataMethod;

    static {
        Method dumpHprofDataMethod1;
        try {
            // Any lookup failure falls back to null, so class initialization never throws.
            dumpHprofDataMethod1 = Class.forName("dalvik.system.VMDebug").getDeclaredMethod("dumpHprofData",
                    String.class, boolean.class, boolean.class);
        } catch (Exception exception) {
            dumpHprofDataMethod1 = null;
        }
        dumpHprofDataMethod = dumpHprofDataMethod1;
    }

    /**
     * Starts true, so until the app is reported hidden, only more than five retained objects cause
     * a dump.
     */
    private boolean applicationVisible = true;

    private boolean checkScheduled = false;

    private Context mContext;

    /**
     * Counts dumps started; because MAX_DUMP_HEAP_TIMES is 2, the process dumps at most twice.
     */
    private int dumpHeapTimes = 0;

    private long lastHeapDumpUptimeMillis = 0;

    public HeapDumpTrigger(Application application) {
        mContext = application.getApplicationContext();
        // Registering here means the trigger hears about every retained object; the listener set
        // ignores a second registration of the same instance.
        ObjectWatcher.getInstance().addOnObjectRetainedListener(this);
    }

    @Override public void onObjectRetained() {
        if (shouldDumpHeap()) {
            checkRetainedCount();
        }
    }

    public void onApplicationVisibilityChanged(boolean applicationVisible) {
        this.applicationVisible = applicationVisible;
        // Only the change to hidden schedules a check; becoming visible just records the flag, so
        // later checks need more than five retained objects.
        if (!applicationVisible) {
            if (shouldDumpHeap()) {
                scheduleRetainedObjectCheck();
            }
        }
    }

    private void checkRetainedCount() {
        int retainedCount = ObjectWatcher.getInstance().getRetainedObjectCount();
        // Example: 6 retained objects cause an immediate dump whatever the visibility; 3 retained
        // objects cause a dump only when the app is hidden and at least one object survives the
        // forced GC.
        if (retainedCount > RETAINED_VISIBLE_THRESHOLD) { // Should always dump
            dumpHeap();
        } else if (retainedCount > 0 && !applicationVisible) {
            runGcWhenApplicationInvisible();
            // Recounting after the GC lets referents that were only waiting for collection be
            // enqueued and purged first.
            if (ObjectWatcher.getInstance().getRetainedObjectCount() > 0) {
                dumpHeap();
            }
        }
    }

    private void scheduleRetainedObjectCheck() {
        // At most one delayed check is pending at a time; repeated hide events within the 5000 ms
        // window are absorbed by this flag.
        if (checkScheduled) {
            return;
        }
        checkScheduled = true;
        HandlerExt.getMainHandler().postDelayed(() -> {
            checkScheduled = false;
            // Limits are checked again because a dump may have run during the delay.
            if (shouldDumpHeap()) {
                checkRetainedCount();
            }
        }, 5000);
    }

    private boolean shouldDumpHeap() {
        // Check if the heap dump method is available.
        if (dumpHprofDataMethod == null) {
            return false;
        }
        // Check if beyond max count of retained heap dump.
        if (dumpHeapTimes >= MAX_DUMP_HEAP_TIMES) {
            return false;
        }
        // Check if interval of last two dump is too short.
        if (dumpHeapTimes > 0 && SystemClock.uptimeMillis() - lastHeapDumpUptimeMillis < DUMP_HEAP_INTERVAL) {
            return false;
        }
        return true;
    }

    public static boolean supportForkDump() {
        return dumpHprofDataMethod != null;
    }

    private void dumpHeap() {
        // The count and timestamp are updated before the thread starts, so checks that arrive
        // while the dump is running already see the new limits.
        dumpHeapTimes++;
        lastHeapDumpUptimeMillis = SystemClock.uptimeMillis();
        KeyedWeakReference.setHeapDumpUptimeMillis(lastHeapDumpUptimeMillis);

        new Thread(() -> {
            try {
                // The wall-clock time in the name keeps separate dumps from the same package
                // distinct.
                String fileName =
                        mContext.getPackageName() + SEPARATOR + System.currentTimeMillis() + HPROF_SUFFIX;
                File writeFile = new File(HPROF_DIR, fileName);
                dumpHprofDataMethod.invoke(null, writeFile.getAbsolutePath(),
                        true, true);
                FileUtils.setPermissions(writeFile, FileUtils.S_IRUSR|FileUtils.S_IWUSR|FileUtils.S_IRGRP|FileUtils.S_IWGRP, -1, -1);
            } catch (Exception e) {
                // A failed dump or permission change is only logged; the clearing step below still
                // runs.
                Log.e(TAG, "", e);
            }

            HandlerExt.runInMainThread(() -> {
                // Runs on the main thread, where the delayed retained checks also run, and drops
                // every watch registered up to the dump time so it stops counting as retained.
                ObjectWatcher.getInstance().clearObjectsWatchedBefore(lastHeapDumpUptimeMillis);
            });

        }).start();
    }

    private void runGcWhenApplicationInvisible() {
        // The pause between gc and finalization gives the collector time to enqueue weak
        // references before the caller recounts.
        Runtime.getRuntime().gc();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Ignored.
        }
        System.runFinalization();
    }
}
