/*
 * One test of the generic method monitor on a simulated clock. A time strictly past the threshold
 * is logged under the "PerfDebugMonitor" tag, and a process state is added to the line only when
 * it is not -1.
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class OtherMethodMonitorImplTest {
    /** A method that ran past the caller's threshold is logged, with the process state when given. */
    @Test
    public void methodPastItsThresholdIsLogged() {
        ((PerfDebugMonitorImpl) MiuiStubRegistry.get(PerfDebugMonitor.class)).prepareMonitor();
        OtherMethodMonitor monitor = MiuiStubRegistry.get(OtherMethodMonitor.class);
        long start = SystemClock.uptimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // Exactly 300 ms against a 300 ms threshold is not logged, which is why four calls give
        // three lines.
        monitor.markMonitor("handleBindApplication", 300, start);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        monitor.markMonitor("handleBindApplication", 300, start);
        // A process state of 4 is added as "procState=4"; the call passing -1 below leaves it out.
        monitor.markMonitor("handleReceiver", 300, start, 4);
        monitor.markMonitor("handleReceiver", 300, start, -1);
        assertEquals(3, ShadowLog.getLogsForTag("PerfDebugMonitor").size());
        assertEquals("PerfMonitor handleBindApplication : time=301ms", ShadowLog.getLogsForTag("PerfDebugMonitor").get(0).msg);
        assertEquals("PerfMonitor handleReceiver : time=301ms procState=4", ShadowLog.getLogsForTag("PerfDebugMonitor").get(1).msg);
        assertEquals("PerfMonitor handleReceiver : time=301ms", ShadowLog.getLogsForTag("PerfDebugMonitor").get(2).msg);
    }
}
