package android.os.perfdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AtraceShadow;
import android.os.Looper;
import android.os.StandInServices;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.EventLog;
import android.view.InputChannel;
import android.view.InputEventReceiver;
import android.view.KeyEvent;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miui.mqsas.MQSService;
import miui.mqsas.sdk.event.GeneralExceptionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AtraceShadow.class)
public class InputEventMonitorImplTest {
    @Before
    public void setUp() {
        // The catalog property has to be set before prepareMonitor, because preparing is when the
        // monitor reads its switches from the properties.
        SystemProperties.set("persist.sys.perfdebug.monitor.catalog", "input");
        ((PerfDebugMonitorImpl) MiuiStubRegistry.get(PerfDebugMonitor.class)).prepareMonitor();
    }

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    /** The receiver of a window's input. */
    private static final class WindowReceiver extends InputEventReceiver {
        /**
         * The finish-event log line names the receiver by its simple class name, which is why this
         * has its own class, "WindowReceiver".
         */
        WindowReceiver() {
            super(new InputChannel(), Looper.getMainLooper());
        }
    }

    /**
     * Down time and event time are the same value, so an event time set in the past gives the
     * event its wait: for example, now minus 7000 is a 7000 ms wait.
     */
    private static KeyEvent key(long eventTime) {
        return new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
    }

    /**
     * Collects, in logging order, the messages that ShadowLog holds for the tag during the current
     * test.
     */
    private static List<String> warnings() {
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag("InputEventMonitor").forEach(log -> lines.add(log.msg));
        return lines;
    }

    /** A key handler slower than 200 ms is logged with its time; the dispatch is traced. */
    @Test
    public void slowKeyHandlerIsLoggedAndTraced() {
        InputEventMonitor monitor = MiuiStubRegistry.get(InputEventMonitor.class);
        KeyEvent event = key(SystemClock.uptimeMillis());
        monitor.monitorDispatchKeyEventBegin(event);
        assertEquals("dispatchKeyEvent ACTION_DOWN", ShadowTrace.getCurrentSections().peek());
        // At exactly 200 ms nothing is logged, so a handler is reported only when it is strictly
        // slower than 200 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        monitor.monitorDispatchKeyEventEnd(event, "com.example.Main");
        assertTrue(warnings().isEmpty());

        monitor.monitorDispatchKeyEventBegin(event);
        ShadowSystemClock.advanceBy(Duration.ofMillis(201));
        monitor.monitorDispatchKeyEventEnd(event, "com.example.Main");
        assertEquals("PerfMonitor dispatchKeyEvent : time 201ms seq " + event.getSequenceNumber()
                + ". The pachage com.example.Main may be doing too much work on its dispatch key event.", warnings().get(0));
        // The end hook closes the trace section that the begin hook opened.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    /**
     * An event that waited more than 5 s, or whose dispatch took more than 5 s, is reported to
     * MiSight, at most once a minute for each kind.
     */
    @Test
    public void longWaitsAndDispatchesAreReportedOnceAMinute() throws Exception {
        InputEventMonitor monitor = MiuiStubRegistry.get(InputEventMonitor.class);
        // Moves the clock a minute ahead so that the once-a-minute limit does not hold back the
        // first report.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // A 7000 ms wait is over 5 s, so it is reported; its data carries 7000.
        monitor.monitorDispatchInputEvent(key(SystemClock.uptimeMillis() - 7000));
        KeyEvent late = key(SystemClock.uptimeMillis() - 6000);
        // This 6000 ms wait comes in the same minute as the first, so the limit keeps it from a
        // second delay report; only two events are read below.
        monitor.monitorDispatchInputEvent(late);
        ShadowSystemClock.advanceBy(Duration.ofMillis(5001));
        // The 5001 ms between dispatch and finish goes past the 5 s limit, so this logs the
        // warning and makes the dispatch report.
        monitor.monitorFinishInputEvent(late, new WindowReceiver());
        assertEquals("PerfMonitor finishInputEvent : time=5001ms type=key seq=" + late.getSequenceNumber()
                + " code=" + KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BACK) + " action=ACTION_DOWN class=WindowReceiver",
                warnings().get(0));

        List<EventLog.Event> events = new ArrayList<>();
        // Reads both report tags; the delay report comes first, then the dispatch report.
        EventLog.readEvents(new int[] {901003006, 901003007}, events);
        assertEquals(2, events.size());
        assertEquals(901003006, events.get(0).getTag());
        assertTrue(events.get(0).getData().toString().contains("7000"));
        assertEquals(901003007, events.get(1).getTag());
    }

    /** The delay and dispatch reports to the quality service name this process, not the latency. */
    @Test
    public void reportsCarryThisProcessId() {
        MQSService service = new MQSService();
        StandInServices.add(MQSService.NAME, service);
        ShadowProcess.setPid(4321);
        // A new instance is used here, not the one held by the registry.
        InputEventMonitorImpl monitor = new InputEventMonitorImpl();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        KeyEvent late = key(SystemClock.uptimeMillis() - 6000);
        monitor.monitorDispatchInputEvent(late);
        ShadowSystemClock.advanceBy(Duration.ofMillis(5001));
        monitor.monitorFinishInputEvent(late, new WindowReceiver());

        assertEquals(2, service.events.size());
        // Both reports carry the pid set above, 4321, and not the 6000 ms wait or the 5001 ms
        // dispatch time.
        assertEquals(4321, ((GeneralExceptionEvent) service.events.get(0)).getPid());
        assertEquals(4321, ((GeneralExceptionEvent) service.events.get(1)).getPid());
    }
}
