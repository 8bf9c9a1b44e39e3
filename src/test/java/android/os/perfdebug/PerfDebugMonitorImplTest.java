/*
 * One test of the monitor's switches. It prepares the monitor from the catalog property, checks
 * the event key list, then uses the dump's "update" argument to read the properties again and
 * print the switches. A dump without "update" prints only a usage line and leaves the switches as
 * they were.
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerfDebugMonitorImplTest {
    /**
     * The framework prepares the monitor from the properties at start; "dumpsys activity perfdebug
     * update" reads them again and shows the switches.
     */
    @Test
    public void switchesFromPropertiesAndDumpUpdate() {
        PerfDebugMonitor monitor = MiuiStubRegistry.get(PerfDebugMonitor.class);
        // Spaces around names are trimmed and "unknown" is ignored; "Draw" does not turn on draw
        // tracing, so names must match in lower case.
        SystemProperties.set("persist.sys.perfdebug.monitor.catalog", " binder ,Draw,unknown");
        ((PerfDebugMonitorImpl) monitor).prepareMonitor();
        assertTrue(PerfDebugMonitorImpl.isEnableLogMonitor());
        assertTrue(monitor.isEnableTraceBinder());
        assertFalse(PerfDebugMonitorImpl.isEnableTraceViewDraw());
        assertEquals(2, PerfDebugMonitorImpl.DEBUG_VERSION);
        // The long-message event has 20 keys; for event id 1001 the last one, at index 19, is
        // "MsgWhat".
        assertEquals(20, PerfDebugMonitorImpl.getEventKeyListByID(PerfDebugMonitorImpl.PERF_EVENT_ID_LONG_MSG).size());
        assertEquals("MsgWhat", PerfDebugMonitorImpl.getEventKeyListByID(1001).get(19));

        SystemProperties.set("persist.sys.perfdebug.monitor.enable", "false");
        // "all" turns on every catalog even though only "input" is also named.
        SystemProperties.set("persist.sys.perfdebug.monitor.catalog", "input,all");
        StringWriter out = new StringWriter();
        ((PerfDebugMonitorImpl) monitor).dump(new PrintWriter(out), new String[] {"perfdebug", "update"}, 1);
        assertEquals("performance monitor\nperformance properties update\n\nPerfMonitor enable=false\n"
                + "catalog measure=true layout=true draw=true input=true binder=true looper=true\n", out.toString());

        // The catalog is emptied here, but the dump below has no "update", so nothing is read
        // again and looper tracing from "all" stays on.
        SystemProperties.set("persist.sys.perfdebug.monitor.catalog", "");
        out = new StringWriter();
        ((PerfDebugMonitorImpl) monitor).dump(new PrintWriter(out), new String[] {"perfdebug"}, 1);
        assertTrue(out.toString().startsWith("performance monitor\nUse dumpsys activity perfdebug update\n"));
        assertTrue(PerfDebugMonitorImpl.isEnableTraceLooper());
    }
}
