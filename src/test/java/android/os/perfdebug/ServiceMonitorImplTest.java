/*
 * One test of service-creation timing on a simulated clock. A single begin mark is followed by two
 * end marks, one background and one foreground, and each is measured from the same begin. Only the
 * end whose limit is exceeded is logged under "ServiceMonitor".
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;

import android.content.pm.ServiceInfo;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ServiceMonitorImplTest {
    /** A foreground service created in more than 15 s is logged; a background one gets 150 s. */
    @Test
    public void slowServiceCreationIsLogged() {
        ((PerfDebugMonitorImpl) MiuiStubRegistry.get(PerfDebugMonitor.class)).prepareMonitor();
        ServiceMonitor monitor = MiuiStubRegistry.get(ServiceMonitor.class);
        ServiceInfo info = new ServiceInfo();
        info.name = "com.example.SyncService";
        info.flags = ServiceInfo.FLAG_STOP_WITH_TASK;

        // The bind start type is why the log line reads "bindService".
        monitor.monitorCreateBegin(ServiceMonitorImpl.SERVICE_START_TYPE_BIND);
        ShadowSystemClock.advanceBy(Duration.ofMillis(15001));
        // Passing false means background: 15001 ms is under the 150 s limit, so nothing is logged.
        monitor.monitorCreateEnd(info, false, "com.caller", "com.example", 10001, 123);
        // Passing true means foreground: 15001 ms is past the 15 s limit, so the line is logged.
        monitor.monitorCreateEnd(info, true, "com.caller", "com.example", 10001, 123);
        assertEquals(1, ShadowLog.getLogsForTag("ServiceMonitor").size());
        // The flags print as 0x1, taken from FLAG_STOP_WITH_TASK; no foreground service type was
        // set, so it shows "none".
        assertEquals("PerfMonitor bindService : time=15001ms type=foreground processName=com.example "
                + "callerPackage=com.caller serviceName=com.example.SyncService foregroundServiceType=none flags=0x1",
                ShadowLog.getLogsForTag("ServiceMonitor").get(0).msg);
    }
}
