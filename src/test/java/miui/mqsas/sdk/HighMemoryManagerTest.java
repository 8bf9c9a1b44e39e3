/*
 * Checks that HighMemoryManager watches heap size at garbage collections and reports to MQSService
 * once the threshold has been passed more often than allowed. It also checks which processes init
 * starts watching. Init registers watchers in the shared sGcWatchers list, and a simulated
 * collection runs them. Reports arrive asynchronously, so the test waits and polls for them. setUp
 * resets the static counters, the dump flag and the watcher list so tests do not affect each
 * other.
 */
package miui.mqsas.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StandInServices;
import android.os.SystemProperties;

import java.time.Duration;
import java.util.List;

import miui.mqsas.MQSService;
import miui.os.Build;
import miui.os.StaticFinals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HighMemoryManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(HighMemoryManager.class, "sDumpHprof", false);
        ReflectionHelpers.setStaticField(HighMemoryManager.class, "sHighMemoryTimes", 0);
        ReflectionHelpers.setStaticField(HighMemoryManager.class, "lastCheckHeapUptimeMillis", 0L);
        // The list is cleared while holding its own monitor, the lock it is synchronized on in the
        // test below.
        synchronized (HighMemoryManager.sGcWatchers) {
            HighMemoryManager.sGcWatchers.clear();
        }
    }

    /** What the GC does: it finalizes the weakly held watcher, which runs the registered ones. */
    private static void collectGarbage() throws Throwable {
        // Calling finalize directly runs the registered watchers as a collection would, without
        // relying on the real collector.
        new HighMemoryManager.GcWatcher().finalize();
    }

    @Test
    public void aHeapAboveTheThresholdAfterMoreThanTheAllowedGcsIsReportedOnce() throws Throwable {
        MQSService service = new MQSService();
        StandInServices.add(MQSService.NAME, service);
        // A threshold of 0 makes every heap check exceed it, and times 1 sets the allowed count.
        SystemProperties.set("persist.sys.stability.highmem.threshold", "0");
        SystemProperties.set("persist.sys.stability.highmem.times", "1");
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        app.getApplicationInfo().processName = app.getPackageName() + ":remote";

        HighMemoryManager.init(app);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // These two collections happen at the same uptime and must not produce a report.
        collectGarbage();
        collectGarbage();
        // Gives any report started in the background time to arrive before checking that none did.
        Thread.sleep(200);
        assertTrue(reports(service).isEmpty());
        // Advancing the clock before each of the next two collections leads to a report.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        collectGarbage();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        collectGarbage();
        while (reports(service).isEmpty()) {
            Thread.sleep(10);
        }
        // Waits a little longer after the first report so a second one, if sent, would be counted.
        Thread.sleep(100);

        List<Object> reports = reports(service);
        assertEquals(1, reports.size());
        // The report starts with "high memory", then the package, then the process name set above.
        assertTrue(reports.get(0).toString(), reports.get(0).toString().startsWith(
                "high memory " + app.getPackageName() + " " + app.getPackageName() + ":remote "));
    }

    /**
     * Snapshots the events while holding the service's monitor, and the copy gives the assertions
     * a fixed list.
     */
    private static List<Object> reports(MQSService service) {
        synchronized (service) {
            return List.copyOf(service.events);
        }
    }

    @Test
    public void onlySystemAppsOfDomesticBuildsWithTheSwitchOnAreWatched() {
        HighMemoryManager.init(app);
        // A non-system app gets no watcher.
        assertEquals(0, HighMemoryManager.sGcWatchers.size());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        SystemProperties.set(HighMemoryManager.HIGH_MEM_ENABLE, "false");
        HighMemoryManager.init(app);
        // With the switch property false, even a system app is not watched.
        assertEquals(0, HighMemoryManager.sGcWatchers.size());
        SystemProperties.set(HighMemoryManager.HIGH_MEM_ENABLE, "true");
        Object international = StaticFinals.set(Build.class, "IS_INTERNATIONAL_BUILD", true);
        try {
            HighMemoryManager.init(app);
        } finally {
            StaticFinals.set(Build.class, "IS_INTERNATIONAL_BUILD", international);
        }
        // On an international build nothing is registered either.
        assertEquals(0, HighMemoryManager.sGcWatchers.size());
        HighMemoryManager.init(app);
        // Only a system app with the switch on and a domestic build gets one watcher.
        assertEquals(1, HighMemoryManager.sGcWatchers.size());
    }
}
