/*
 * Times the input events an app process dispatches and reports slow ones.
 * monitorDispatchInputEvent stores the start time and sequence number of the newest event.
 * monitorFinishInputEvent measures against them only when the finishing event carries that same
 * sequence number, so a single slot holds one event in flight. The key, pre-IME and pointer
 * Begin/End pairs each open and close a TRACE_TAG_INPUT section and time their own phase in a
 * separate field, so each End must follow its matching Begin. Slow phases become JSON perf events
 * or warning logs, and waits over five seconds go to MQS and MiSight at most once a minute.
 */
package android.os.perfdebug;

import android.app.ActivityThread;
import android.os.Process;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Slog;
import android.view.InputEvent;
import android.view.InputEventReceiver;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.miui.misight.MiEvent;
import com.miui.misight.MiSight;

import java.util.ArrayList;
import java.util.List;

import miui.mqsas.sdk.MQSEventManagerDelegate;
import miui.mqsas.sdk.event.GeneralExceptionEvent;

/**
 * Keeps per-instance timing state in plain fields with no locking; the paired calls communicate
 * only through these fields.
 */
public class InputEventMonitorImpl extends InputEventMonitor {
    private static final String TAG = "InputEventMonitor";
    /**
     * Queue latency, from the event's own time to dispatch start, above this many milliseconds
     * triggers trackInputDelayTimeout.
     */
    private static final int INPUT_DELAY_TIMEOUT = 5000;

    /**
     * Minimum gap in uptime milliseconds between two reports of the same timeout kind; each kind
     * keeps its own last-report time.
     */
    private static final long TRACK_INTERVAL = 60000L;
    /**
     * Uptime at which the newest event entered monitorDispatchInputEvent; monitorFinishInputEvent
     * subtracts it to get handling time.
     */
    private long mDispatchBeginTime;
    /**
     * Sequence number of that newest event; a finish for any other sequence number is ignored.
     */
    private int mDispatchSeqNumber;
    /**
     * Start times of the three Begin/End phases, each written only while the log monitor is
     * enabled.
     */
    private long mKeyEventBeginTime;
    private long mKeyPreImeEventBeginTime;
    /**
     * Uptime of the last delay report; starts at 0.
     */
    private long mLastTrackInputDelayMs = 0;
    /**
     * Handling time, from dispatch to finish, above this many milliseconds triggers
     * trackInputDispatchTimeout.
     */
    private static final int INPUT_DISPATCH_TIMEOUT = 5000;
    private long mPointEventBeginTime;
    /**
     * Uptime of the last dispatch-timeout report; starts at 0.
     */
    private long mTrackInputDispatchMs = 0;

    /**
     * Builds the event summary for the finish log. It starts with a space so it can follow the
     * time directly. Key events get a code field and motion events do not, while any other event
     * type gives an empty string. A back key press reads " type=key seq=12 code=KEYCODE_BACK
     * action=ACTION_DOWN".
     */
    private String inputEventToString(InputEvent inputEvent) {
        String keyCode = "";
        String action;
        boolean isMotionEvent = false;
        if (inputEvent instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) inputEvent;
            keyCode = KeyEvent.keyCodeToString(keyEvent.getKeyCode());
            action = KeyEvent.actionToString(keyEvent.getAction());
        } else {
            if (!(inputEvent instanceof MotionEvent)) {
                return "";
            }
            isMotionEvent = true;
            MotionEvent motionEvent = (MotionEvent) inputEvent;
            action = MotionEvent.actionToString(motionEvent.getAction());
        }
        StringBuilder inputInfo = new StringBuilder(PerfDebugMonitorImpl.SMALL_LOG_CHAR_LENGTH);
        inputInfo.append(" type=");
        inputInfo.append(isMotionEvent ? "motion" : "key");
        inputInfo.append(" seq=");
        inputInfo.append(inputEvent.getSequenceNumber());
        if (!isMotionEvent) {
            inputInfo.append(" code=");
            inputInfo.append(keyCode);
        }
        inputInfo.append(" action=");
        inputInfo.append(action);
        return inputInfo.toString();
    }

    /**
     * Names the reporter: the fixed label system_server inside the system process, otherwise the
     * current app's package.
     */
    private String currentPackageName() {
        return ActivityThread.isSystem() ? "system_server" : ActivityThread.currentPackageName();
    }

    /**
     * Sends one delay report to MQS as a general exception and one to MiSight, then stays silent
     * for TRACK_INTERVAL. Example: after a report at uptime 100000 ms, calls up to 159999 ms
     * return early, and a call at 160000 ms reports again.
     */
    private void trackInputDelayTimeout(long time) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastTrackInputDelayMs < TRACK_INTERVAL) {
            return;
        }
        // The window is stamped before reporting, so a report that throws still suppresses the
        // next minute.
        mLastTrackInputDelayMs = now;
        String currentPkg = currentPackageName();
        GeneralExceptionEvent exceptionEvent = new GeneralExceptionEvent();
        exceptionEvent.setType(437);
        exceptionEvent.setPackageName(currentPkg);
        exceptionEvent.setTimeStamp(System.currentTimeMillis());
        exceptionEvent.setSummary("input delay timeout");
        exceptionEvent.setDetails("latency=" + time + "ms");
        exceptionEvent.setPid(Process.myPid());
        MQSEventManagerDelegate.getInstance().reportGeneralException(exceptionEvent);
        MiEvent miStatEvent = new MiEvent(901003006);
        miStatEvent.addStr("PackageName", currentPkg);
        // Duration is narrowed to int for the MiSight field, while the MQS details string keeps
        // the full long value.
        miStatEvent.addInt("Duration", (int) time);
        MiSight.sendEvent(miStatEvent);
    }

    /**
     * Follows the same pattern as trackInputDelayTimeout, for events whose handling took too long,
     * with its own window field and its own event identifiers.
     */
    private void trackInputDispatchTimeout(long time) {
        String currentPkg;
        long now = SystemClock.uptimeMillis();
        if (now - mTrackInputDispatchMs < TRACK_INTERVAL) {
            return;
        }
        mTrackInputDispatchMs = now;
        currentPkg = currentPackageName();
        GeneralExceptionEvent exceptionEvent = new GeneralExceptionEvent();
        exceptionEvent.setType(438);
        exceptionEvent.setPackageName(currentPkg);
        exceptionEvent.setTimeStamp(System.currentTimeMillis());
        exceptionEvent.setSummary("input dispatch timeout");
        exceptionEvent.setDetails("latency=" + time + "ms");
        exceptionEvent.setPid(Process.myPid());
        MQSEventManagerDelegate.getInstance().reportGeneralException(exceptionEvent);
        MiEvent miStatEvent = new MiEvent(901003007);
        miStatEvent.addStr("PackageName", currentPkg);
        miStatEvent.addInt("Duration", (int) time);
        MiSight.sendEvent(miStatEvent);
    }

    /**
     * Opens a trace section named after the view's runtime class, such as
     * onInterceptTouchEvent#ScrollView. markViewInterceptTouchEventEnd must close it, because
     * trace sections on a thread close in nesting order.
     */
    public void markViewInterceptTouchEventBegin(View view) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceBegin(Trace.TRACE_TAG_INPUT, "onInterceptTouchEvent#" + view.getClass().getSimpleName());
        }
    }

    public void markViewInterceptTouchEventEnd() {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceEnd(Trace.TRACE_TAG_INPUT);
        }
    }

    /**
     * Touch-event counterpart of the intercept pair, using the onTouchEvent# prefix;
     * markViewTouchEventEnd closes it.
     */
    public void markViewTouchEventBegin(View view) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceBegin(Trace.TRACE_TAG_INPUT, "onTouchEvent#" + view.getClass().getSimpleName());
        }
    }

    public void markViewTouchEventEnd() {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceEnd(Trace.TRACE_TAG_INPUT);
        }
    }

    /**
     * Runs without checking any flag, so every dispatched event overwrites the tracked slot.
     * Latency is dispatch uptime minus the event time: an event stamped at 20000 ms and dispatched
     * at 26000 ms gives 6000, which exceeds 5000 and is reported.
     */
    public void monitorDispatchInputEvent(InputEvent event) {
        mDispatchBeginTime = SystemClock.uptimeMillis();
        mDispatchSeqNumber = event.getSequenceNumber();
        long latency = mDispatchBeginTime - event.getEventTime();
        if (latency > INPUT_DELAY_TIMEOUT) {
            trackInputDelayTimeout(latency);
        }
    }

    /**
     * Tracing and timing are gated by separate flags, so the start time is still recorded when
     * tracing is off.
     */
    public void monitorDispatchKeyEventBegin(KeyEvent event) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceBegin(Trace.TRACE_TAG_INPUT, "dispatchKeyEvent " + KeyEvent.actionToString(event.getAction()));
        }
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mKeyEventBeginTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Closes the section opened by monitorDispatchKeyEventBegin and, when logging is on, measures
     * time since mKeyEventBeginTime. Durations at or below THRESHOLD_INPUT_PROCESS_MS are dropped.
     * Longer ones become a JSON event or a warning log, depending on DEBUG_VERSION.
     */
    public void monitorDispatchKeyEventEnd(KeyEvent event, String activityName) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceEnd(Trace.TRACE_TAG_INPUT);
        }
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            long keyProcessTime = SystemClock.uptimeMillis() - mKeyEventBeginTime;
            if (keyProcessTime <= PerfDebugMonitorImpl.THRESHOLD_INPUT_PROCESS_MS) {
                return;
            }
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                // Values go in a fixed order: event id, wall-clock ms, uid, pid, phase label,
                // duration, sequence number, activity name.
                List<Object> values = new ArrayList<>();
                values.add(PerfDebugMonitorImpl.PERF_EVENT_ID_INPUT_SLOW_IN_APP);
                values.add(System.currentTimeMillis());
                values.add(Process.myUid());
                values.add(Process.myPid());
                values.add("dispatchKeyEvent");
                values.add(keyProcessTime);
                values.add(event.getSequenceNumber());
                values.add(activityName);
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_INPUT_SLOW_IN_APP, values);
            } else {
                StringBuilder keyInfo = new StringBuilder(PerfDebugMonitorImpl.NORMAL_LOG_CHAR_LENGTH);
                keyInfo.append("PerfMonitor").append(" dispatchKeyEvent : time ");
                keyInfo.append(keyProcessTime).append("ms seq ");
                keyInfo.append(event.getSequenceNumber()).append(". The pachage ");
                keyInfo.append(activityName).append(" may be doing too much work on its dispatch key event.");
                Slog.w(TAG, keyInfo.toString());
            }
        }
    }

    /**
     * Starts the pre-IME phase of key dispatch, timed in its own field, separate from
     * mKeyEventBeginTime.
     */
    public void monitorDispatchKeyEventPreImeBegin(KeyEvent event) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceBegin(Trace.TRACE_TAG_INPUT, "dispatchKeyEventPreIme " + KeyEvent.actionToString(event.getAction()));
        }
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mKeyPreImeEventBeginTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Same flow as monitorDispatchKeyEventEnd, measured from mKeyPreImeEventBeginTime and labelled
     * dispatchKeyEventPreIme.
     */
    public void monitorDispatchKeyEventPreImeEnd(KeyEvent event, String activityName) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceEnd(Trace.TRACE_TAG_INPUT);
        }
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            long keyPreImeProcessTime = SystemClock.uptimeMillis() - mKeyPreImeEventBeginTime;
            if (keyPreImeProcessTime <= PerfDebugMonitorImpl.THRESHOLD_INPUT_PROCESS_MS) {
                return;
            }
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                List<Object> values = new ArrayList<>();
                values.add(PerfDebugMonitorImpl.PERF_EVENT_ID_INPUT_SLOW_IN_APP);
                values.add(System.currentTimeMillis());
                values.add(Process.myUid());
                values.add(Process.myPid());
                values.add("dispatchKeyEventPreIme");
                values.add(keyPreImeProcessTime);
                values.add(event.getSequenceNumber());
                values.add(activityName);
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_INPUT_SLOW_IN_APP, values);
            } else {
                StringBuilder preImeInfo = new StringBuilder(PerfDebugMonitorImpl.NORMAL_LOG_CHAR_LENGTH);
                preImeInfo.append("PerfMonitor").append(" dispatchKeyEventPreIme : time ");
                preImeInfo.append(keyPreImeProcessTime).append("ms seq ");
                preImeInfo.append(event.getSequenceNumber()).append(". The pachage ");
                preImeInfo.append(activityName).append(" may be doing too much work on its dispatch key pre-ime event.");
                Slog.w(TAG, preImeInfo.toString());
            }
        }
    }

    /**
     * Starts the pointer phase, timed in mPointEventBeginTime.
     */
    public void monitorDispatchPointerEventBegin(MotionEvent event) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceBegin(Trace.TRACE_TAG_INPUT, "dispatchPointerEvent " + MotionEvent.actionToString(event.getAction()));
        }
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            mPointEventBeginTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Same flow as monitorDispatchKeyEventEnd, labelled dispatchPointerEvent.
     */
    public void monitorDispatchPointerEventEnd(MotionEvent event, String activityName) {
        if (PerfDebugMonitorImpl.isEnableTraceInput()) {
            Trace.traceEnd(Trace.TRACE_TAG_INPUT);
        }
        if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
            long pointerProcessTime = SystemClock.uptimeMillis() - mPointEventBeginTime;
            if (pointerProcessTime <= PerfDebugMonitorImpl.THRESHOLD_INPUT_PROCESS_MS) {
                return;
            }
            if (PerfDebugMonitorImpl.DEBUG_VERSION == PerfDebugMonitorImpl.DEBUG_VERSION_NATIVE) {
                List<Object> values = new ArrayList<>();
                values.add(PerfDebugMonitorImpl.PERF_EVENT_ID_INPUT_SLOW_IN_APP);
                values.add(System.currentTimeMillis());
                values.add(Process.myUid());
                values.add(Process.myPid());
                values.add("dispatchPointerEvent");
                values.add(pointerProcessTime);
                values.add(event.getSequenceNumber());
                values.add(activityName);
                PerfJsonEventUtils.writeEvent(PerfDebugMonitorImpl.PERF_EVENT_ID_INPUT_SLOW_IN_APP, values);
            } else {
                StringBuilder pointerInfo = new StringBuilder(PerfDebugMonitorImpl.NORMAL_LOG_CHAR_LENGTH);
                pointerInfo.append("PerfMonitor").append(" dispatchPointerEvent : time ");
                pointerInfo.append(pointerProcessTime).append("ms seq ");
                pointerInfo.append(event.getSequenceNumber()).append(". The pachage ");
                pointerInfo.append(activityName).append(" may be doing too much work on its dispatch pointer event.");
                Slog.w(TAG, pointerInfo.toString());
            }
        }
    }

    /**
     * Measures only the event last seen by monitorDispatchInputEvent. If another event was
     * dispatched in between, the earlier event's finish does not match and goes unmeasured. The
     * timeout report runs regardless of flags, while the warning log also needs the log monitor
     * and a duration above THRESHOLD_INPUT_DISPATCH_MS.
     */
    public void monitorFinishInputEvent(InputEvent event, InputEventReceiver receiver) {
        if (event.getSequenceNumber() == mDispatchSeqNumber) {
            long now = SystemClock.uptimeMillis();
            long duration = now - mDispatchBeginTime;
            if (duration > INPUT_DISPATCH_TIMEOUT) {
                trackInputDispatchTimeout(duration);
            }
            if (PerfDebugMonitorImpl.isEnableLogMonitor()) {
                if (duration <= PerfDebugMonitorImpl.THRESHOLD_INPUT_DISPATCH_MS) {
                    return;
                }
                // A logged line looks like "PerfMonitor finishInputEvent : time=350ms type=motion
                // seq=7 action=ACTION_UP class=" followed by the receiver's simple class name.
                String eventStr = inputEventToString(event);
                StringBuilder builder = new StringBuilder(PerfDebugMonitorImpl.NORMAL_LOG_CHAR_LENGTH);
                builder.append("PerfMonitor").append(" finishInputEvent : time=");
                builder.append(duration).append("ms");
                builder.append(eventStr).append(" class=");
                builder.append(receiver.getClass().getSimpleName());
                Slog.w(TAG, builder.toString());
            }
        }
    }
}
