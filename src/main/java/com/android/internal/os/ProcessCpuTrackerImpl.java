/*
 * Decides whether a thread is idle by comparing its CPU time with the main stats' elapsed uptime.
 */
package com.android.internal.os;

public class ProcessCpuTrackerImpl extends ProcessCpuTrackerStub {

    private static final String TAG = "ProcessCpuTrackerImpl";

    @Override
    public boolean isDisableThread(ProcessCpuTracker.Stats main, ProcessCpuTracker.Stats stats) {
        final int mainDelta = (int) main.rel_uptime;

        if (mainDelta <= 0) {
            return true;
        }

        // share of the elapsed time used by the thread, in percent
        final long statsDelta = (stats.rel_utime + stats.rel_stime);
        // Whole percent, e.g. 25 over 1000 gives 25*1000/1000/10 = 2, which is above 1 so the
        // thread is kept.
        final long stats_pct = (statsDelta*1000 / mainDelta) / 10;

        if (stats_pct > 1) {
            return false;
        }
        return true;
    }
}
