/*
 * Watches this process's Java heap and, when usage stays above a percentage of the maximum heap
 * for several checks in a row, dumps a cropped hprof and reports a preleak event. init must run
 * first: for system_server it names the process and starts watching at once, while apps start only
 * when setAppInfo confirms a system app. Each GC watcher callback runs checkJavaHeap, which can
 * also repost itself on the background handler with a delay picked by calcNextCheckDelay. The
 * mDumpHprof flag, set once by dumpHprof, stops all later checks, and reportHprof writes the file
 * and sends the event on its own thread.
 */
package miui.stability;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.util.Pair;

import com.android.internal.os.BackgroundThread;
import com.android.internal.os.BinderInternal;

import miui.mqsas.scout.ScoutUtils;
import miui.mqsas.sdk.LogUtils;
import miui.mqsas.sdk.MQSEventManagerDelegate;
import miui.util.FileUtils;
import miui.util.StabilityUtils;

public enum JavaheapMonitor {
    INSTANCE;

    private static final boolean HIGH_MEM_ENABLE_DEFAULT = false;
    private static final String HIGH_MEM_ENABLE = "persist.sys.resleak.javaheap";
    private static final String HIGH_MEM_TIMES = "persist.sys.resleak.javaheap.times";
    private static final String HIGH_MEM_THRESHOLD_APP = "persist.sys.resleak.javaheap.app_threshold";
    private static final String HIGH_MEM_THRESHOLD_SS = "persist.sys.resleak.javaheap.sys_threshold";

    private static final int HIGH_MEM_TIMES_DEFAULT = 3;
    private static final int HIGH_MEM_THRESHOLD_DEFAULT_APP = 80;
    private static final int HIGH_MEM_THRESHOLD_DEFAULT_SS = 50;

    private static final String TAG = JavaheapMonitor.class.getSimpleName();
    private static final long ONE_SECOND_MILLIS = 1000L;
    private static final long KB = 1024;
    private static final long MB = KB * KB;

    private static final String HPROF_DIR = "/data/miuilog/stability/hprof";
    private static final int EVENT_HIGH_MEMORY_PRELEAK = 426;

    /**
     * (heapUsed / maxHeapSize, nextCheckDelay).
     * <p>
     * The larger heapUsed / maxHeapSize is, the shorter the next check delay. A delay of 0 means
     * no further check is scheduled until the next GC.
     */
    private static final Pair<Float, Long>[] sReportIntervals = new Pair[]{
            new Pair<>((float) 0 / 100, 0L),
            new Pair<>((float) 40 / 100, 30 * ONE_SECOND_MILLIS),
            new Pair<>((float) 60 / 100, 10 * ONE_SECOND_MILLIS),
    };

    private String mPkgName;
    private long mVersionCode;
    private boolean mIsSystem;

    /**
     * Counts consecutive high-usage checks; any check below the threshold resets it to 0.
     */
    private int mHighMemoryTimes = 0;
    /**
     * Uptime of the last check that passed the 10 second throttle; the initial 0 lets the first
     * check run.
     */
    private long mLastCheckHeapUptimeMillis = 0;
    /**
     * Set once a dump starts and never cleared, so every later check returns at once.
     */
    private boolean mDumpHprof = false;

    JavaheapMonitor() {
    }

    /**
     * Picks the delay from the highest sReportIntervals entry whose ratio the used share strictly
     * exceeds; adding 1 to the divisor keeps it from being zero. Example: used 150M of max 256M
     * gives about 0.59, above 0.4 but not 0.6, so 30 seconds; used 200M gives about 0.78, so 10
     * seconds.
     */
    private long calcNextCheckDelay(long freeMemory, long nowSize, long maxSize) {
        final float max = Math.abs(maxSize);
        final float percent = (nowSize - freeMemory) / (max + 1);
        for (int i = sReportIntervals.length - 1; i >= 0; i--) {
            if (percent > sReportIntervals[i].first) {
                return sReportIntervals[i].second;
            }
        }

        // Reached only when the share is 0 or less, which gives the delay of 0 and so no repost.
        return sReportIntervals[0].second;
    }

    /**
     * Synchronized so the GC watcher and the delayed posts never update the counter and timestamp
     * at the same time.
     */
    private synchronized void checkJavaHeap() {
        if (mDumpHprof) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - mLastCheckHeapUptimeMillis < 10 * ONE_SECOND_MILLIS) {
            // check at most once per 10 seconds.
            return;
        }
        // Stored before the threshold test, so a call that ends in a dump or an early return still
        // counts toward the throttle.
        mLastCheckHeapUptimeMillis = now;

        long maxSize = Runtime.getRuntime().maxMemory();
        long nowSize = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        long heapUsed = nowSize - freeMemory;
        String procName = Process.myProcessName();
        String summary = "Java heap used=" + heapUsed / MB + "M max=" + maxSize / MB + "M, proc: " + procName;
        Log.d(TAG, summary);

        int highMemThreshold;
        if (mIsSystem) {
            highMemThreshold = SystemProperties.getInt(HIGH_MEM_THRESHOLD_SS, HIGH_MEM_THRESHOLD_DEFAULT_SS);
        } else {
            highMemThreshold = SystemProperties.getInt(HIGH_MEM_THRESHOLD_APP, HIGH_MEM_THRESHOLD_DEFAULT_APP);
        }
        // Integer division happens first: with max 512M (536870912 bytes) and threshold 80, the
        // limit is 5368709 * 80 = 429496720 bytes.
        boolean isHighMemNow = (heapUsed > maxSize / 100 * highMemThreshold);
        if (isHighMemNow) {
            int highMemTimes = SystemProperties.getInt(HIGH_MEM_TIMES, HIGH_MEM_TIMES_DEFAULT);
            mHighMemoryTimes++;
            // With the default of 3, the third high check in a row triggers the dump; the count is
            // not reset here, so while the package name is missing every following high check logs
            // and returns.
            if (mHighMemoryTimes >= highMemTimes) {
                // java heap usage stayed above the threshold for enough consecutive checks.
                if (mPkgName == null) {
                    Log.w(TAG, "Package name not initialized for process: " + procName);
                    // Returns without posting another delayed check.
                    return;
                }

                Log.e(TAG, "Java heap preleak in process: " + procName + ". summary: " + summary);
                dumpHprof(summary);
                // Skips the repost; the flag set by dumpHprof ends further checks anyway.
                return;
            }
        } else {
            mHighMemoryTimes = 0;
        }

        long delay = calcNextCheckDelay(freeMemory, nowSize, maxSize);
        Log.v(TAG, "Check java heap usage finished! Next check delay: " + delay);
        // A delay of 0 posts nothing and leaves the next check to the GC watcher.
        if (delay > 0) {
            BackgroundThread.getHandler().postDelayed(this::checkJavaHeap, delay);
        }
    }

    private void startWatching() {
        Log.i(TAG, "Java heap monitor start in pkg: " + mPkgName);
        // Registers checkJavaHeap as a GC watcher, so checks begin after garbage collections
        // rather than on a fixed timer.
        BinderInternal.addGcWatcher(this::checkJavaHeap);
    }

    /**
     * Runs the report on a new thread so the checking thread is not held up while the heap is
     * written.
     */
    private void dumpHprof(String summary) {
        if (mDumpHprof) {
            return;
        }
        mDumpHprof = true;

        new Thread(() -> {
            reportHprof(summary);
        }).start();
    }

    private void reportHprof(String summary) {
        if (!FileUtils.ensureDirExistAndWritable(HPROF_DIR)) {
            Log.e(TAG, "Dump hprof failed. Dir not writable: " + HPROF_DIR);
            return;
        }

        int pid = Process.myPid();
        String procName = Process.myProcessName();
        String filename = LogUtils.getHprofFileName(pid, mPkgName, procName, mVersionCode);

        Bundle data = new Bundle();
        // The event is reported even if the dump fails; only the file path is then left out of the
        // bundle.
        if (StabilityUtils.dumpCroppedHprof(HPROF_DIR, filename)) {
            data.putString("HprofFile", HPROF_DIR + "/" + filename);
        }
        MQSEventManagerDelegate
                .getInstance()
                .reportResourcePreleakEvent(
                        EVENT_HIGH_MEMORY_PRELEAK,
                        pid,
                        procName,
                        mPkgName,
                        mVersionCode,
                        summary,
                        data);
    }

    /**
     * Enabled by the persistent property, which defaults to off, or when either test check reports
     * true.
     */
    private static boolean isEnabled(boolean isSystem) {
        return SystemProperties.getBoolean(HIGH_MEM_ENABLE, HIGH_MEM_ENABLE_DEFAULT)
                || ScoutUtils.isLibraryTest()
                || ScoutUtils.isAppLibraryTest();
    }

    /**
     * Fields are set only when enabled; for apps mPkgName stays null until setAppInfo.
     */
    public void init(boolean isSystem) {
        if (!isEnabled(isSystem)) {
            Log.i(TAG, "Java heap monitor not enabled. is system_server? " + isSystem);
            return;
        }
        Log.i(TAG, "Java heap monitor start.");
        mIsSystem = isSystem;
        if (mIsSystem) {
            mPkgName = "system_server";
            mVersionCode = 0;
            startWatching();
        }
    }

    public void setAppInfo(Context context) {
        if (mIsSystem) {
            return;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Only apps carrying FLAG_SYSTEM are watched, and the enable check is repeated because
        // init may have returned early without setting mIsSystem.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 || !isEnabled(false)) {
            return;
        }
        mPkgName = context.getPackageName();
        mVersionCode = StabilityUtils.getVersionCodeByReflect(appInfo);
        startWatching();
    }
}
