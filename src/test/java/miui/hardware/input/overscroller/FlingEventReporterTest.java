/*
 * Checks that FlingEventReporter counts queued fling events and forwards them to the input
 * service, and that nothing is counted while FlingUtil.sDisableReport is set. The reporter is one
 * shared instance. Before each test, setUp clears the reporter's static mFlingInfo and the cached
 * MiuiInputManager, then registers a new service.
 */
package miui.hardware.input.overscroller;

import static org.junit.Assert.assertArrayEquals;

import android.os.RemoteBinder;
import android.os.StandInServices;

import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlingEventReporterTest {
    private final MiuiInputManagerService service = new MiuiInputManagerService();
    /**
     * Taken when the test object is built, before setUp runs; setUp then clears the static
     * mFlingInfo that the reporter keeps between calls.
     */
    private final FlingEventReporter reporter = FlingEventReporter.getInstance();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(FlingEventReporter.class, "mFlingInfo", null);
        StandInServices.add(MiuiInputManager.SERVICE_NAME, RemoteBinder.of(service));
    }

    @After
    public void tearDown() {
        // The flag is static, so it is switched back off even after a failed assertion, which
        // keeps it from leaking into other tests.
        FlingUtil.sDisableReport = false;
    }

    private void enqueue(String pkgName, int type, int times) {
        for (int i = 0; i < times; i++) {
            reporter.enqueueFlingEvent(pkgName, type);
        }
    }

    @Test
    public void tenFlingsOfTypeOneAreReportedToTheInputServiceAndCountingStartsAgain() {
        enqueue("com.example", 0, 3);
        enqueue("com.example", 1, 9);
        enqueue("com.example", 2, 1);
        enqueue(null, 1, 1);
        // Nine type-1 flings for com.example, with the other events, are not yet enough to send
        // anything.
        reporter.publishFlingEvent();
        assertArrayEquals(new int[]{0, 0}, service.getFlingCounts("com.example"));

        enqueue("com.other", 1, 1);
        reporter.publishFlingEvent();
        reporter.publishFlingEvent();
        // After one more type-1 fling the service holds three and ten for com.example; three
        // matches the type-0 flings queued above, and the single type-2 fling is in neither count.
        assertArrayEquals(new int[]{3, 10}, service.getFlingCounts("com.example"));
    }

    @Test
    public void whileReportingIsOffNothingIsCountedOrSent() {
        FlingUtil.sDisableReport = true;
        enqueue("com.example", 1, 10);
        reporter.publishFlingEvent();
        FlingUtil.sDisableReport = false;
        // Flings queued while reporting was off are not kept: publishing after it is switched back
        // on still sends nothing.
        reporter.publishFlingEvent();

        assertArrayEquals(new int[]{0, 0}, service.getFlingCounts("com.example"));
    }
}
