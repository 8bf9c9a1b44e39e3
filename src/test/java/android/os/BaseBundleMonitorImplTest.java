/*
 * Tests the large Bundle monitor from MiuiStubRegistry. checkDataSize compares a parcelled size
 * against thresholds and logs under the BaseBundleMonitorImpl tag. Past the larger threshold it
 * also starts the analytics service with an event Intent. Logging and reporting run on
 * MiuiMonitorThread, so each test idles that thread's looper before checking ShadowLog or the
 * started services. init is called with the application first, and the report is started through
 * it.
 */
package android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseBundleMonitorImplTest {
    /**
     * Returns true if any message logged under the monitor's tag starts with the given text.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("BaseBundleMonitorImpl").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /**
     * A Bundle past the stack threshold on an unreleased build logs its content and stack and is
     * reported to the analytics service from the monitor thread.
     */
    @Test
    public void largeBundleIsLoggedAndReported() {
        Application app = RuntimeEnvironment.getApplication();
        BaseBundleMonitorStub monitor = MiuiStubRegistry.get(BaseBundleMonitorStub.class);
        monitor.init(app);
        // 409600 bytes is 400 KiB, past the stack threshold, so both the content and the stack are
        // logged.
        monitor.checkDataSize(409600, Map.of("key", "value"), new Bundle());
        // The work posted to the monitor thread must run before the log and service assertions
        // below.
        shadowOf(MiuiMonitorThread.getThread().getLooper()).idle();

        assertTrue(logged("Large Bundle content:{key=value}"));
        assertTrue(logged("Large Bundle StackTrace:"));
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals("onetrack.action.TRACK_EVENT", report.getAction());
        assertEquals("com.miui.analytics", report.getPackage());
        assertEquals("app_large_bundle", report.getStringExtra("EVENT_NAME"));
        // The stack is taken at the checkDataSize call, so that method's name appears in it.
        assertTrue(report.getStringExtra("call_stack").contains("checkDataSize"));
    }

    /** The report carries the content of the large Bundle's map. */
    @Test
    public void reportCarriesTheMapContent() {
        Application app = RuntimeEnvironment.getApplication();
        BaseBundleMonitorStub monitor = MiuiStubRegistry.get(BaseBundleMonitorStub.class);
        monitor.init(app);
        monitor.checkDataSize(409600, Map.of("key", "value"), new Bundle());
        shadowOf(MiuiMonitorThread.getThread().getLooper()).idle();

        // The map extra carries the map's toString form.
        assertEquals("{key=value}", shadowOf(app).getNextStartedService().getStringExtra("map"));
    }

    /** The thresholds come from the properties; below the warning size nothing happens. */
    @Test
    public void thresholdsFromProperties() {
        Application app = RuntimeEnvironment.getApplication();
        BaseBundleMonitorStub monitor = MiuiStubRegistry.get(BaseBundleMonitorStub.class);
        monitor.init(app);
        // 131071 is one byte under 128 KiB, and no log is written.
        monitor.checkDataSize(131071, null, new Bundle());
        assertTrue(ShadowLog.getLogsForTag("BaseBundleMonitorImpl").isEmpty());
        // With the print size at 1000, 131072 bytes (128 KiB) is logged as a large parcelled
        // Bundle but not reported.
        SystemProperties.set("persist.sys.stability.bundle_monitor.print_content_size", "1000");
        monitor.checkDataSize(131072, null, new Bundle());
        shadowOf(MiuiMonitorThread.getThread().getLooper()).idle();
        assertTrue(logged("Large Bundle are parcelled"));
        // No analytics Intent is started at this size.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
