/*
 * Checks ResMonitorStub's file-descriptor monitoring. The library-test property enables it, and
 * for a system app the per-type FdMonitor thresholds decide when switchFdTrackState moves on to
 * native fdtrack. Each threshold is a per-type, per-state rate of the descriptor limit. Process
 * types or states outside the known ones give Long.MAX_VALUE.
 */
package miui.stability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResMonitorImplTest {
    @Test
    public void systemAppFdCountStepsTheMonitorUpToTheNativeFdtrack() {
        SystemProperties.set("persist.sys.stability.app_library_test", "true");
        ResMonitorStub monitor = ResMonitorStub.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        // The test runs as a system app by setting FLAG_SYSTEM on the shared application info
        // before setAppInfo reads it.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;

        assertTrue(monitor.isEnabled());
        monitor.init(false);
        monitor.setAppInfo(context);
        // The threshold at which the APP process type leaves the NONE state.
        long enable = FdMonitor.getThreshold(ResMonitorStub.ProcType.APP.ordinal(), FdMonitor.FDTRACK_STATE_NONE);
        // A count equal to the threshold does not yet reach the native call.
        monitor.switchFdTrackState(enable);
        // Past the threshold the monitor enables fdtrack in its native library, which is not here.
        assertThrows(UnsatisfiedLinkError.class, () -> monitor.switchFdTrackState(enable + 1));
    }

    @Test
    public void thresholdsArePerTypeRatesOfTheFdLimitWithinTheirFloors() {
        // The limit stays 32768 without the native library: 50, 70, 90 and 110 per 1024 of it.
        assertEquals(1600, FdMonitor.getThreshold(0, 0));
        // 70 per 1024 of 32768 is 2240; type 1 at state 0 uses 110, giving 3520.
        assertEquals(2240, FdMonitor.getThreshold(0, 1));
        assertEquals(3520, FdMonitor.getThreshold(1, 0));
        // The abort floor lies past the limit.
        assertEquals(40000, FdMonitor.getThreshold(0, 2));
        // An UNKNOWN process type, or a state past the known ones, has no threshold.
        assertEquals(Long.MAX_VALUE, FdMonitor.getThreshold(ResMonitorStub.ProcType.UNKNOWN.ordinal(), 0));
        assertEquals(Long.MAX_VALUE, FdMonitor.getThreshold(0, 3));
    }

    @Test
    public void disabledWithoutALibraryTestBuild() {
        ResMonitorStub monitor = ResMonitorStub.getInstance();

        // Without the property set, the monitor is off and nothing counts as white-listed.
        assertFalse(monitor.isEnabled());
        assertFalse(monitor.isInWhiteList("com.example"));
    }
}
