package com.android.internal.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessCpuTrackerImplTest {
    private static ProcessCpuTracker.Stats stats(long uptime, int utime, int stime) {
        ProcessCpuTracker.Stats stats = new ProcessCpuTracker.Stats(100, 1, false);
        stats.rel_uptime = uptime;
        stats.rel_utime = utime;
        stats.rel_stime = stime;
        return stats;
    }

    /**
     * A thread that used under 2% of its process's uptime since the last sample is left out of
     * the report, as is every thread of a process without uptime.
     */
    @Test
    public void idleThreadsAreLeftOut() {
        ProcessCpuTrackerStub stub = MiuiStubRegistry.get(ProcessCpuTrackerStub.class);
        ProcessCpuTracker.Stats process = stats(1000, 0, 0);

        assertFalse(stub.isDisableThread(process, stats(0, 15, 5)));
        assertTrue(stub.isDisableThread(process, stats(0, 10, 9)));
        assertTrue(stub.isDisableThread(stats(0, 0, 0), stats(0, 500, 0)));
    }
}
