/*
 * Hooks into view input dispatch. onInputEvent consumes any event whose first pointer uses the
 * knock tool type; for other events it logs the event and reports latency above 2.5 seconds to the
 * activity thread. Each motion event's flags set a static debug level, and the logMIUIInput
 * helpers read that level, so they follow the flags of the most recent motion event in the
 * process. Back-key tracking runs in three steps: markBackKeyEventInterceptedPending, then
 * onBackPressed, then logBackKeyEventIntercepted. A warning prints only when the mark step arms
 * the pending state and onBackPressed does not run before the log step.
 */
package android.view;

import android.app.ActivityThreadStub;
import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import miui.hardware.input.overscroller.FlingEventReporter;
import miui.os.DeviceFeature;

public class InputEventManagerImpl implements InputEventManagerStub {

    private static final String TAG_INPUT = "MIUIInput";

    /**
     * shouldIntercept compares pointer 0's tool type with this value, and matching events skip
     * both logging and the latency check.
     */
    public static final int TOOL_TYPE_KNOCK = 32;

    /**
     * These are bits in MotionEvent.getFlags() that choose the debug level. The MAJAR bit is
     * tested first, so an event carrying both bits gets the major level, not the detail level.
     */
    private static final int AMOTION_EVENT_FLAG_DEBUGINPUT_MAJAR = 0x00200000;
    private static final int AMOTION_EVENT_FLAG_DEBUGINPUT_DETAIL = 0x00400000;
    /**
     * isOneway checks this bit on its own, apart from the debug bits.
     */
    private static final int AMOTION_EVENT_FLAG_ONEWAY = 0x02000000;

    private static final int DEBUG_INPUT_NO = 0;
    private static final int DEBUG_INPUT_MAJAR = 1;
    private static final int DEBUG_INPUT_DETAIL = 2;

    /**
     * Being static, the level is shared by all instances. checkTouchInputLevel rewrites it on
     * every motion event, while key events leave it unchanged.
     */
    private static int mDebugInput = DEBUG_INPUT_NO; //初始化为0
    private static final int LOG_MAX_REPEAT_COUNT = 5; // max repeat count of a key event that still gets logged

    /**
     * Counts MOVE events and is reset only on UP or CANCEL. A DOWN that arrives without an earlier
     * UP keeps adding to the old total.
     */
    private static int mMoveCount = 0;

    /**
     * Both back-key flags are static, so every instance in the process shares the pending and
     * intercepted state.
     */
    private static boolean mBackKeyIntercepted = true;
    private static boolean mBackKeyInterceptedPending = false;

    /**
     * Stays null unless init ran on a device with low-latency support; onBatchedInputEventPending
     * then reports the feature as disabled.
     */
    private LowLatency mLowLatency;

    private void checkScoutStateOnInputEvent(InputEvent event, String windowName) {
        long ioStartTime = SystemClock.uptimeMillis();
        // Both values are uptime milliseconds. An event stamped 1000 and handled at 4000 gives
        // 3000, which is above the 2500 threshold.
        long ioTime = ioStartTime - event.getEventTime();

        // print input event when input latency is above 2.5s
        // Trigger a scout active when latency is above 2.5s
        if (ioTime > 2500) {
            Log.w(TAG_INPUT, "AnrScout input event latency is " + ioTime + ", windowName '" + windowName + "'");
            ActivityThreadStub.get().checkScoutStateOnInputEvent((int)ioTime);
        }
    }

    // Derives the input debug log level from the motion event flags
    private void checkTouchInputLevel(int flags) {
        // Each branch replaces the whole level, so an event with neither bit set turns logging
        // back off.
        if ((flags & AMOTION_EVENT_FLAG_DEBUGINPUT_MAJAR) != 0) {
            mDebugInput = DEBUG_INPUT_MAJAR;
        } else if ((flags & AMOTION_EVENT_FLAG_DEBUGINPUT_DETAIL) != 0) {
            mDebugInput = DEBUG_INPUT_DETAIL;
        } else {
            mDebugInput = DEBUG_INPUT_NO;
        }
    }

    private String eventTimeToPhoneEventTime(long eventTime) {
        // eventTime use SystemClock.uptimeMillis, but we need to print RealTime
        // because Log uses RealTime
        long currentUpTime = SystemClock.uptimeMillis();
        // Subtracts the event's age from the current wall-clock time. An event 200 ms old, handled
        // at wall time 10:00:00.500, prints 10:00:00.300.
        long duration = currentUpTime - eventTime;
        long currentRealTime = System.currentTimeMillis();
        long realTime = currentRealTime - duration;
        return formatCurrentTime(realTime);
    }

    // HH:mm:ss.SSS 时间格式化
    private static String formatCurrentTime(long time) {
        // Creates a new formatter on every call, because SimpleDateFormat is not thread-safe. It
        // formats in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Builds a short summary listing each pointer index with its id. The DOWN/UP/CANCEL log line
     * uses it instead of the longer MotionEvent.toString().
     */
    private String getMotionStr(MotionEvent ev) {
        StringBuilder builder = new StringBuilder();
        builder.append("{ action=").append(MotionEvent.actionToString(ev.getAction()));
        final int pointerCount = ev.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            builder.append(", id[").append(i).append("]=");
            builder.append(ev.getPointerId(i));
        }
        builder.append(", pointerCount=").append(pointerCount);
        builder.append(", eventTime=").append(ev.getEventTime());
        builder.append(", downTime=").append(ev.getDownTime());
        builder.append(", phoneEventTime=").append(eventTimeToPhoneEventTime(ev.getEventTime()));
        builder.append(" }");
        return builder.toString();
    }

    private void logOnInputEvent(InputEvent event, String windowName) {
        if (event instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) event;
            // Repeat counts 0 through 5 pass, so a held key logs at most six lines per press.
            if (keyEvent.getRepeatCount() <= LOG_MAX_REPEAT_COUNT) {
                Log.i(TAG_INPUT, "[KeyEvent] ViewRootImpl windowName '" + windowName + "', "
                        + event.toString() + ", phoneEventTime=" + eventTimeToPhoneEventTime(event.getEventTime()));
            }
        } else if (event instanceof MotionEvent) {
            final MotionEvent motionEvent = (MotionEvent) event;

            // Runs before the logging checks below, so the level used there comes from this
            // event's own flags.
            checkTouchInputLevel(motionEvent.getFlags());

            final int action = motionEvent.getActionMasked();
            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    // 手势动作按下，做监控
                    FlingEventReporter.getInstance().enqueueFlingEvent(
                            Application.getProcessName(), 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mMoveCount++;
                    break;
            }
            // At detail level every action is logged with the full toString. Otherwise only DOWN,
            // UP and CANCEL are logged, using the shorter summary.
            if (mDebugInput == DEBUG_INPUT_DETAIL) {
                Log.d(TAG_INPUT, "[MotionEvent] ViewRootImpl windowName '" + windowName + "', "
                        + motionEvent.toString() + ", phoneEventTime=" + eventTimeToPhoneEventTime(motionEvent.getEventTime())
                        + " moveCount:" + mMoveCount);
            } else if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                // ACTION_DOWN|ACTION_UP|ACTION_CANCEL will logAll (MoveCount as the number of MOVE events)
                // others will not logAll
                Log.i(TAG_INPUT, "[MotionEvent] ViewRootImpl windowName '" + windowName + "', "
                        + getMotionStr(motionEvent)  + " moveCount:" + mMoveCount);
            }
            // The reset comes after logging, so the UP or CANCEL line still shows the gesture's
            // total number of moves.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mMoveCount = 0;
            }
        }
    }

    private boolean shouldIntercept(InputEvent event) {
        if (event instanceof MotionEvent) {       //判断event事件类型：MotionEvent
            MotionEvent motionEvent = (MotionEvent)event;
            // Only pointer index 0 is checked. A knock event is consumed whole, and only its DOWN
            // action writes a log line.
            int toolType = motionEvent.getToolType(0);
            if (toolType == TOOL_TYPE_KNOCK) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("InputEventManagerStub", "finish input event because first knock");
                }
                return true;
            }
        }
        return false;
    }

    public void init(String packageName) {
        // Returning here also avoids creating the LowLatency singleton on devices without the
        // feature.
        if (!DeviceFeature.SUPPORT_LOW_LATENCY) {
            return;
        }
        mLowLatency = LowLatency.getInstance();
        mLowLatency.initAppConfig(packageName);
    }

    // 判断是否为oneway模式
    public boolean isOneway(InputEvent event) {
        // Returns true for a motion event carrying the oneway bit. The debug message checks this
        // event's own detail bit, not the stored level.
        if (event instanceof MotionEvent) {       //event为MotionEvent
            MotionEvent motionEvent = (MotionEvent) event;
            int flags = motionEvent.getFlags();
            if ((flags & AMOTION_EVENT_FLAG_ONEWAY) != 0) {     //判断有无oneway flag
                if ((flags & AMOTION_EVENT_FLAG_DEBUGINPUT_DETAIL) != 0) {   //判断debug detail flag
                    Log.d(TAG_INPUT, "[OnewayMode] skip finishInputEvent");
                }
                return true;
            }
        }
        return false;
    }

    public void logBackKeyEventIntercepted() {
        // The warning needs pending still set and mBackKeyIntercepted not cleared by
        // onBackPressed. Clearing pending afterwards limits the warning to once per arming.
        if (mBackKeyInterceptedPending) {
            if (mBackKeyIntercepted) {
                mBackKeyInterceptedPending = false;
                mBackKeyIntercepted = true;
                Log.w(TAG_INPUT, "Back key is intercepted by the app");
            }
        }
    }

    public void logMIUIInputDetailMessage(String msg) {
        if (mDebugInput == DEBUG_INPUT_DETAIL) {
            Log.d(TAG_INPUT, msg);
        }
    }

    /**
     * Prints only at the major level, so it stays silent at the detail level;
     * logMIUIInputMajorOrDetailMessage covers both levels.
     */
    public void logMIUIInputMajorMessage(String msg) {
        if (mDebugInput == DEBUG_INPUT_MAJAR) {
            Log.d(TAG_INPUT, msg);
        }
    }

    /**
     * Log a message that gets printed when mDebugInput is set to
     * DEBUG_INPUT_DETAIL or DEBUG_INPUT_MAJAR.
     * @param msg message to log
     */
    @Override
    public void logMIUIInputMajorOrDetailMessage(String msg) {
        if ((mDebugInput == DEBUG_INPUT_DETAIL) || (mDebugInput == DEBUG_INPUT_MAJAR)) {
            Log.d(TAG_INPUT, msg);
        }
    }

    public void logMIUIInputMessage(String msg) {
        Log.i(TAG_INPUT, msg);
    }

    public void markBackKeyEventInterceptedPending(KeyEvent keyEvent, Window.Callback callback, int localValue) {
        // Only a back-key UP with a non-null callback and a negative localValue arms the pending
        // state. Any other key event disarms it; for example, a back DOWN clears pending.
        if (callback != null && localValue < 0
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            mBackKeyInterceptedPending = true;
            mBackKeyIntercepted = true;
        } else {
            mBackKeyInterceptedPending = false;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while pending means the app did not take the key, so the following log step
        // prints nothing.
        if (mBackKeyInterceptedPending) {
            mBackKeyIntercepted = false;
        } else {
            mBackKeyIntercepted = true;
        }
    }

    public boolean onBatchedInputEventPending(int source) {
        // Every bit of SOURCE_TOUCHSCREEN must be present. The result is the current setting,
        // which the LowLatency listener may change at any time.
        if ((source & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN && mLowLatency != null) {
            return mLowLatency.getLowLatencyEnable();
        }
        return false;
    }

    @Override
    public boolean onInputEvent(InputEvent event, String windowName) {
        // knock events are consumed here
        if (shouldIntercept(event)) {
            return true;
        }
        // Intercepted events return true before reaching this point. Events that get here are
        // logged first and then checked for latency.
        logOnInputEvent(event, windowName);
        checkScoutStateOnInputEvent(event, windowName);
        return false;
    }
}
