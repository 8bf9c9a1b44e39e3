/*
 * Watches one looper thread for stalls with a periodic check that samples the message or input
 * event it is running and moves a state machine through normal, warning, slow, hang and input-hang
 * states. DefaultState starts the machine and hands off to NormalState with the first delayed
 * check. After that, each check runs checkDestStateInPeriod, which compares the new sample with
 * the previous one, picks the next state and posts the next check with the message code that state
 * handles. Entering warning, slow, hang, input-hang, or normal after a hang reports an event, and
 * warning and hang also log the watched thread's stack.
 */
package android.app;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemProperties;
import android.os.perfdebug.MessageMonitor;
import android.util.Log;
import android.util.Slog;
import android.view.InputEvent;

import com.android.internal.util.State;
import com.android.internal.util.StateMachine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import miui.mqsas.scout.ScoutUtils;
import miui.mqsas.sdk.ApplicationInfoStorage;
import miui.mqsas.sdk.MQSEventManagerDelegate;
import miui.mqsas.sdk.event.AppScoutEvent;

public class AppScoutStateMachine extends StateMachine {
    private static final long DEFAULT_HANG_STATE_PERIOD = 5000;
    private static final long DEFAULT_UNNORMAL_PERIOD = 500;
    private static final long DEFAULT_WARNING_CHECK_PERIOD = 2500;
    /**
     * Each of these switches is read from system properties once, when the class loads, so
     * changing a property only takes effect in a new process.
     */
    public static final boolean ENABLED_SCOUT_DEBUG = SystemProperties.getBoolean("persist.sys.miui_scout_debug", false);
    public static final Boolean ENABLE_MI_TRACE = Boolean.valueOf(SystemProperties.getBoolean("persist.sys.scout_walkstack", false));
    public static final int MSG_TRANSACT_TO_HANG = 4;
    public static final int MSG_TRANSACT_TO_HANG_INPUT = 5;
    public static final int MSG_TRANSACT_TO_NORMAL = 1;
    public static final int MSG_TRANSACT_TO_SLOW = 3;
    public static final int MSG_TRANSACT_TO_WARNING = 2;
    public static final boolean SCOUT_DUMPBYSOCKET = SystemProperties.getBoolean("persist.sys.scout_dumpbysocket", false);
    private static final String SCOUT_TAG = "MIUIScout App";
    public static final String SEPARATOR_SYMBOL = "-";
    private static final String TAG = "AppScoutStateMachine";
    private static final long THREASHOLD_HANG_STATE = 5000;
    public static boolean loadWalkStackLibrary = false;
    /**
     * Maps the reported event codes to names used in logs and trace directory names; code 8 is
     * registered here but nothing in this class reports it.
     */
    private static HashMap<Integer, String> sAppTypeMap = new HashMap<>();
    private boolean isSystemServer = false;
    /**
     * Delay before the next periodic check, reset to 2500 ms on every check and shortened when a
     * new slow message is already under way.
     */
    private long mAdoptTimeout = 2500;
    private ActivityThread mAppThread;
    /**
     * The current and last message and event fields are snapshots from consecutive checks;
     * comparing them by identity tells whether the same work is still running.
     */
    private InputEvent mCurrentEvent = null;
    private Message mCurrentMsg = null;
    DefaultState mDefaultState;
    private long mEventDuration = 0;
    HangInputState mHangInputState;
    HangState mHangState;
    private int mInputLatency = 0;
    private InputEvent mLastEvent = null;
    private Message mLastMsg = null;
    /**
     * Defaults to the main looper's monitor and is replaced in the constructor when a separate
     * thread is to be watched.
     */
    private MessageMonitor mMessageMonitor = Looper.getMainLooper().getMessageMonitor();
    private long mMsgDuration = 0;
    private Thread mMonitorThread = Looper.getMainLooper().getThread();
    NormalState mNormalState;
    private AppScoutEvent mScoutEvent = new AppScoutEvent();
    /**
     * Written only in the states' enter methods and read by checkDestStateInPeriod to decide
     * whether a transition is needed; volatile, since the field is public and can be read from
     * other threads.
     */
    public volatile AppScoutState mScoutState = AppScoutState.APP_SCOUT_NORMALLY;
    SlowState mSlowState;
    WarningState mWarningState;

    class DefaultState extends State {

        DefaultState() {
        }

        /**
         * Handles any message that reaches the start state the same way enter does: it shifts the
         * snapshots, schedules a check in 2500 ms and moves to NormalState.
         */
        public boolean processMessage(Message msg) {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d("AppScoutStateMachine", "DefaultState.processMessage what=" + msg.what);
            }
            mLastMsg = mCurrentMsg;
            mCurrentMsg = mMessageMonitor.getRunningMessage();
            mLastEvent = mCurrentEvent;
            mCurrentEvent = mMessageMonitor.getRunningEvent();
            sendMessageDelayed(obtainMessage(AppScoutStateMachine.MSG_TRANSACT_TO_NORMAL), 2500);
            transitionTo(mNormalState);
            return true;
        }

        /**
         * Runs when start() is called; it seeds the current snapshots so that the first check has
         * something to compare, then transitions straight to NormalState, whose enter sets the
         * scout state.
         */
        public void enter() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d("AppScoutStateMachine", "Enter Default state");
            }
            mCurrentMsg = mMessageMonitor.getRunningMessage();
            mCurrentEvent = mMessageMonitor.getRunningEvent();
            sendMessageDelayed(obtainMessage(AppScoutStateMachine.MSG_TRANSACT_TO_NORMAL), 2500);
            transitionTo(mNormalState);
        }

        public void exit() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d("AppScoutStateMachine", "DefaultState.exit");
            }
        }
    }

    class WarningState extends State {

        WarningState() {
        }

        public void enter() {
            Slog.w(AppScoutStateMachine.SCOUT_TAG, "Enter APP_SCOUT_WARNING State");
            Slog.w(AppScoutStateMachine.SCOUT_TAG, mMessageMonitor.getRunningMessageInfo());
            mScoutState = AppScoutState.APP_SCOUT_WARNING;
            // Warning is one of two states whose report also dumps the watched thread's stack.
            reportAppScoutEventToMqs(411, true);
        }

        public boolean processMessage(Message msg) {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.w(AppScoutStateMachine.TAG, "WarningState.processMessage what=" + msg.what);
            }
            switch (msg.what) {
                // Only this state's own check code is handled here; other codes return false and
                // go to the state machine's unhandled-message path, since no state has a parent.
                case AppScoutStateMachine.MSG_TRANSACT_TO_WARNING:
                    checkDestStateInPeriod();
                    return true;
                default:
                    return false;
            }
        }

        public void exit() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Log.d(AppScoutStateMachine.SCOUT_TAG, "WarningState.exit");
            }
        }
    }

    class SlowState extends State {

        SlowState() {
        }

        public void enter() {
            Slog.w(AppScoutStateMachine.SCOUT_TAG, "Enter APP_SCOUT_SLOW state");
            mScoutState = AppScoutState.APP_SCOUT_SLOW;
            // Slow is reported without a stack dump.
            reportAppScoutEventToMqs(412);
        }

        public boolean processMessage(Message msg) {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.w(AppScoutStateMachine.SCOUT_TAG, "SlowState.processMessage what=" + msg.what);
            }
            switch (msg.what) {
                case AppScoutStateMachine.MSG_TRANSACT_TO_SLOW:
                    checkDestStateInPeriod();
                    return true;
                default:
                    return false;
            }
        }

        public void exit() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d(AppScoutStateMachine.SCOUT_TAG, "SlowState.exit");
            }
        }
    }

    class HangState extends State {

        HangState() {
        }

        public boolean processMessage(Message msg) {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.w(AppScoutStateMachine.SCOUT_TAG, "HangState.processMessage what=" + msg.what);
            }
            switch (msg.what) {
                case AppScoutStateMachine.MSG_TRANSACT_TO_HANG:
                    checkDestStateInPeriod();
                    return true;
                // An input-hang request arrives from outside with the latency in arg1; it is
                // stored so that the reports carry it, and the next check is scheduled with the
                // code HangInputState handles.
                case AppScoutStateMachine.MSG_TRANSACT_TO_HANG_INPUT:
                    mInputLatency = msg.arg1;
                    sendMessageDelayed(obtainMessage(AppScoutStateMachine.MSG_TRANSACT_TO_HANG_INPUT), 2500);
                    transitionTo(mHangInputState);
                    return true;
                default:
                    return false;
            }
        }

        public void enter() {
            Slog.w(AppScoutStateMachine.SCOUT_TAG, "Enter APP_SCOUT_HANG state");
            Slog.w(AppScoutStateMachine.SCOUT_TAG, mMessageMonitor.getRunningMessageInfo());
            mScoutState = AppScoutState.APP_SCOUT_HANG;
            // Reports the hang and dumps the watched thread's stack.
            reportAppScoutEventToMqs(413, true);
        }

        public void exit() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d(AppScoutStateMachine.SCOUT_TAG, "HangState.exit");
            }
        }
    }

    class HangInputState extends State {

        HangInputState() {
        }

        public void enter() {
            Slog.w(AppScoutStateMachine.SCOUT_TAG, "Enter APP_SCOUT_HANG_INPUT state");
            Slog.w(AppScoutStateMachine.SCOUT_TAG, mMessageMonitor.getRunningMessageInfo());
            // mInputLatency was set just before the transition in HangState, so this report
            // includes it.
            mScoutState = AppScoutState.APP_SCOUT_HANG_INPUT;
            reportAppScoutEventToMqs(414);
        }

        public boolean processMessage(Message msg) {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.w(AppScoutStateMachine.SCOUT_TAG, "HangInputState.processMessage what=" + msg.what);
            }
            switch (msg.what) {
                // Accepts the plain hang code too, because the hang check posted before the switch
                // to this state is still pending and must still be consumed.
                case AppScoutStateMachine.MSG_TRANSACT_TO_HANG:
                case AppScoutStateMachine.MSG_TRANSACT_TO_HANG_INPUT:
                    checkDestStateInPeriod();
                    return true;
                default:
                    return false;
            }
        }

        public void exit() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d(AppScoutStateMachine.SCOUT_TAG, "HangInputState.exit");
            }
            // Cleared so that later reports from other states do not carry a stale input latency.
            mInputLatency = 0;
        }
    }

    class NormalState extends State {

        NormalState() {
        }

        public boolean processMessage(Message msg) {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d(AppScoutStateMachine.SCOUT_TAG, "NormalState.processMessage what=" + msg.what);
            }
            switch (msg.what) {
                case AppScoutStateMachine.MSG_TRANSACT_TO_NORMAL:
                    checkDestStateInPeriod();
                    return true;
                default:
                    return false;
            }
        }

        public void enter() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d(AppScoutStateMachine.SCOUT_TAG, "Enter APP_SCOUT_NORMALLY state");
            }
            // A recovery event is reported only when coming back from a hang or input hang;
            // returning from warning or slow reports nothing.
            if (mScoutState == AppScoutState.APP_SCOUT_HANG || mScoutState == AppScoutState.APP_SCOUT_HANG_INPUT) {
                reportAppScoutEventToMqs(410);
            }
            mScoutState = AppScoutState.APP_SCOUT_NORMALLY;
        }

        public void exit() {
            if (AppScoutStateMachine.ENABLED_SCOUT_DEBUG) {
                Slog.d(AppScoutStateMachine.SCOUT_TAG, "NormalState.exit");
            }
        }
    }

    public enum AppScoutState {
        APP_SCOUT_NORMALLY,
        APP_SCOUT_WARNING,
        APP_SCOUT_SLOW,
        APP_SCOUT_HANG,
        APP_SCOUT_HANG_INPUT
    }

    private static native void nWalkStackAll(String dirName);

    static {
        sAppTypeMap.put(Integer.valueOf(410), "APP_SCOUT_NORMALLY");
        sAppTypeMap.put(Integer.valueOf(411), "APP_SCOUT_WARNING");
        sAppTypeMap.put(Integer.valueOf(412), "APP_SCOUT_SLOW");
        sAppTypeMap.put(Integer.valueOf(413), "APP_SCOUT_HANG");
        sAppTypeMap.put(Integer.valueOf(414), "APP_SCOUT_HANG_INPUT");
        sAppTypeMap.put(Integer.valueOf(8), "APP_ANR");
        // The native stack-walk library is loaded only when the walkstack property is set, and a
        // failed load is logged and leaves the flag false, so the native walk is never attempted.
        if (ENABLE_MI_TRACE.booleanValue()) {
            try {
                System.loadLibrary("walkstack");
                loadWalkStackLibrary = true;
            } catch (UnsatisfiedLinkError error) {
                Log.w(TAG, "can't loadLibrary libwalkstack", error);
            }
        }
    }

    /**
     * Builds and starts a machine that watches the main looper, named after this process id, for
     * example "1234-ScoutStateMachine".
     */
    public static AppScoutStateMachine CreateAppScoutStateMachine() {
        AppScoutStateMachine sm = new AppScoutStateMachine(new StringBuilder().append(Process.myPid()).append(SEPARATOR_SYMBOL).append("ScoutStateMachine").toString());
        sm.start();
        return sm;
    }

    public static AppScoutStateMachine CreateAppScoutStateMachine(HandlerThread thread, String name, Boolean system) {
        // With no thread to watch there is no machine; callers get null and must check for it.
        if (thread == null) {
            return null;
        }
        AppScoutStateMachine sm = new AppScoutStateMachine(new StringBuilder().append(name).append(SEPARATOR_SYMBOL).append("ScoutStateMachine").toString(), thread, system);
        sm.start();
        return sm;
    }

    AppScoutStateMachine(String name) {
        this(name, null, Boolean.valueOf(false));
    }

    /**
     * super(name) gives the machine its own handler thread; the thread passed in is only the one
     * watched, not the one the states run on.
     */
    AppScoutStateMachine(String name, HandlerThread thread, Boolean system) {
        super(name);
        this.mDefaultState = new DefaultState();
        this.mNormalState = new NormalState();
        this.mWarningState = new WarningState();
        this.mSlowState = new SlowState();
        this.mHangState = new HangState();
        this.mHangInputState = new HangInputState();
        Log.d(TAG, new StringBuilder().append(name).append("created").toString());
        // The states are added without parents, so a code a state does not handle is not passed on
        // to another state.
        addState(this.mDefaultState);
        addState(this.mNormalState);
        addState(this.mWarningState);
        addState(this.mSlowState);
        addState(this.mHangState);
        addState(this.mHangInputState);
        setInitialState(this.mDefaultState);
        this.isSystemServer = system.booleanValue();
        this.mAppThread = ActivityThread.currentActivityThread();
        // When a thread is given, both the stack-dump target and the message monitor switch from
        // the main looper to that thread's looper.
        if (thread != null) {
            this.mMonitorThread = thread;
            this.mMessageMonitor = thread.getLooper().getMessageMonitor();
        }
    }

    /**
     * Runs on each periodic check. If the same message or event is still running after more than
     * 2500 ms, the next state is warning, or hang once either duration passes 5000 ms. Otherwise,
     * a warning becomes slow and any other state goes back to normal. For example, one message
     * still running at 3000 ms gives warning; at the next check, after 5500 ms, it gives hang. If
     * the message finishes, hang returns to normal. A transition happens only when the scout state
     * changes, and the next check is always posted with the code the chosen state handles.
     */
    private void checkDestStateInPeriod() {
        State destState = this.mDefaultState;
        AppScoutState nextScoutState = AppScoutState.APP_SCOUT_NORMALLY;
        Message nextMessage = obtainMessage(MSG_TRANSACT_TO_NORMAL);
        // The snapshots must be shifted before sampling so that the identity comparisons below see
        // the previous check's message and event.
        this.mLastMsg = this.mCurrentMsg;
        this.mLastEvent = this.mCurrentEvent;
        this.mCurrentMsg = this.mMessageMonitor.getRunningMessage();
        this.mMsgDuration = this.mMessageMonitor.getRunningMessageDuration();
        this.mCurrentEvent = this.mMessageMonitor.getRunningEvent();
        // Without a running event its duration is forced to zero, which keeps it from tipping the
        // warning and hang thresholds.
        if (this.mCurrentEvent != null) {
            this.mEventDuration = this.mMessageMonitor.getRunningEventDuration(this.mCurrentEvent);
        } else {
            this.mEventDuration = 0;
        }
        this.mAdoptTimeout = 2500;
        // Objects are compared by reference: the same running message instance seen on two checks
        // in a row means that it has not finished since the last check.
        if ((this.mCurrentMsg != null && this.mLastMsg == this.mCurrentMsg && this.mMsgDuration > 2500) || (this.mCurrentEvent != null && this.mLastEvent == this.mCurrentEvent && this.mEventDuration > 2500)) {
            switch (this.mScoutState) {
                case APP_SCOUT_NORMALLY:
                case APP_SCOUT_SLOW:
                case APP_SCOUT_WARNING:
                case APP_SCOUT_HANG:
                case APP_SCOUT_HANG_INPUT:
                    if (ENABLED_SCOUT_DEBUG) {
                        Slog.d(SCOUT_TAG, "this message already handled for msg " + this.mMsgDuration + " ms keyEvent " + this.mEventDuration + " ms");
                    }
                    // Both durations must be within 5000 ms to stay at warning; either one above
                    // that gives hang, whatever the current state is.
                    if (this.mMsgDuration <= 5000 && this.mEventDuration <= 5000) {
                        destState = this.mWarningState;
                        nextScoutState = AppScoutState.APP_SCOUT_WARNING;
                        nextMessage = obtainMessage(MSG_TRANSACT_TO_WARNING);
                        break;
                    } else {
                        destState = this.mHangState;
                        nextScoutState = AppScoutState.APP_SCOUT_HANG;
                        nextMessage = obtainMessage(MSG_TRANSACT_TO_HANG);
                        break;
                    }
            }
        } else if ((this.mCurrentMsg != null && this.mLastMsg != this.mCurrentMsg && this.mMsgDuration > 500) || (this.mCurrentEvent != null && this.mLastEvent != this.mCurrentEvent && this.mEventDuration > 500)) {
            // A new message that has already run for more than 500 ms shortens the wait so that
            // the next check lands about 2500 ms after it started. For example, 800 ms elapsed
            // gives a 1700 ms delay. The message duration is used whenever a message is running,
            // even if the event was what passed the check.
            if (this.mCurrentMsg != null) {
                this.mAdoptTimeout -= this.mMsgDuration;
            } else {
                this.mAdoptTimeout -= this.mEventDuration;
            }
            if (ENABLED_SCOUT_DEBUG) {
                Slog.d(SCOUT_TAG, "new message already handled for msg " + this.mMsgDuration + " ms keyEvent " + this.mEventDuration + " ms");
            }
            // The new-work branch and the idle branch below pick the same next state: a warning
            // that did not grow into a hang drops to slow, and all other states go to normal.
            switch (this.mScoutState) {
                case APP_SCOUT_NORMALLY:
                case APP_SCOUT_SLOW:
                case APP_SCOUT_HANG:
                case APP_SCOUT_HANG_INPUT:
                    destState = this.mNormalState;
                    nextScoutState = AppScoutState.APP_SCOUT_NORMALLY;
                    nextMessage = obtainMessage(MSG_TRANSACT_TO_NORMAL);
                    break;
                case APP_SCOUT_WARNING:
                    destState = this.mSlowState;
                    nextScoutState = AppScoutState.APP_SCOUT_SLOW;
                    nextMessage = obtainMessage(MSG_TRANSACT_TO_SLOW);
                    break;
            }
        } else {
            switch (this.mScoutState) {
                case APP_SCOUT_NORMALLY:
                case APP_SCOUT_SLOW:
                case APP_SCOUT_HANG:
                case APP_SCOUT_HANG_INPUT:
                    destState = this.mNormalState;
                    nextScoutState = AppScoutState.APP_SCOUT_NORMALLY;
                    nextMessage = obtainMessage(MSG_TRANSACT_TO_NORMAL);
                    break;
                case APP_SCOUT_WARNING:
                    destState = this.mSlowState;
                    nextScoutState = AppScoutState.APP_SCOUT_SLOW;
                    nextMessage = obtainMessage(MSG_TRANSACT_TO_SLOW);
                    break;
            }
        }
        // Staying in the same state skips transitionTo, so enter is not rerun and the same event
        // is not reported again.
        if (this.mScoutState != nextScoutState) {
            transitionTo(destState);
        }
        // When a new message had already run for longer than 2500 ms this delay is negative, and
        // Handler treats a negative delay as zero, so the check runs at once.
        sendMessageDelayed(nextMessage, this.mAdoptTimeout);
    }

    /**
     * Captures and logs the watched thread's stack on a separate thread named dumpScoutTrace, so
     * the state machine thread does not wait for the stack walk. Any exception is caught and
     * logged.
     */
    private void dumpThreadTrace(String eventName, String dirName) {
        // Nothing is dumped when ScoutUtils.REBOOT_COREDUMP is set.
        if (!ScoutUtils.REBOOT_COREDUMP && this.mMonitorThread != null) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The native walk of all stacks into the named directory runs only when
                        // the library loaded, socket dumping is enabled and ScoutUtils reports a
                        // library test. The Java stack of the watched thread is logged in every
                        // case.
                        if (AppScoutStateMachine.loadWalkStackLibrary && AppScoutStateMachine.SCOUT_DUMPBYSOCKET && ScoutUtils.isLibraryTest()) {
                            Slog.w(AppScoutStateMachine.SCOUT_TAG, "Kick all to walk stacks...");
                            AppScoutStateMachine.nWalkStackAll(dirName);
                            Slog.w(AppScoutStateMachine.SCOUT_TAG, "Get current stack trace...");
                        }
                        StringBuilder msg = new StringBuilder();
                        StackTraceElement[] stackTrace = mMonitorThread.getStackTrace();
                        msg.append("Event:" + eventName + " Thread:" + mMonitorThread.getName() + " backtrace:\n");
                        for (StackTraceElement ste : stackTrace) {
                            msg.append("    at ").append(ste).append("\n");
                        }
                        Slog.w(AppScoutStateMachine.SCOUT_TAG, msg.toString());
                    } catch (Exception ex) {
                        Slog.w(AppScoutStateMachine.TAG, "Dump trace Fail", ex);
                    }
                }
            }, "dumpScoutTrace").start();
        }
    }

    /**
     * Formats the time with the US locale, as year-month-day-hour-minute-second joined by dashes.
     */
    private String getFormatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date(timeMillis));
    }

    /**
     * The name joins the formatted time, pid, event name and package with "-", for example
     * "<time>-1234-APP_SCOUT_HANG-system_server".
     */
    private String getDirName(String packageName, int pid, String eventName, long time) {
        String dirName = new StringBuilder().append(getFormatDateTime(time)).append(SEPARATOR_SYMBOL).append(pid).append(SEPARATOR_SYMBOL).append(eventName).append(SEPARATOR_SYMBOL).append(packageName).toString();
        Slog.d(TAG, new StringBuilder().append("dump trace dirName = ").append(dirName).toString());
        return dirName;
    }

    private void reportAppScoutEventToMqs(int eventType) {
        reportAppScoutEventToMqs(eventType, false);
    }

    /**
     * Builds one event for the given code, optionally dumps the stack first, and hands the event
     * to the MQS delegate. All calls come from state enter methods on the state machine thread.
     */
    private void reportAppScoutEventToMqs(int eventType, boolean dumpTrace) {
        String eventName = sAppTypeMap.get(Integer.valueOf(eventType));
        long timeStamp = System.currentTimeMillis();
        int pid = Process.myPid();
        int uid = Process.myUid();
        boolean isSystem = ApplicationInfoStorage.getInstance().getIsSystem();
        String procName = "";
        String packageName = "";
        // A system-server machine reports fixed names; otherwise the names come from
        // ActivityThread, and both stay empty when there is no current ActivityThread.
        if (this.isSystemServer) {
            packageName = "system_server";
            procName = "system_server";
        } else if (this.mAppThread != null) {
            procName = ActivityThread.currentProcessName();
            packageName = ActivityThread.currentPackageName();
        }
        // The trace directory name reuses the timestamp that is also reported in the event, so the
        // two can be matched.
        if (dumpTrace) {
            dumpThreadTrace(eventName, getDirName(packageName, pid, eventName, timeStamp));
        }
        ActivityThreadStub value = ActivityThreadStub.get();
        // If registering the scout thread with MQS did not succeed earlier, it is tried again with
        // this pid before each report.
        if (!value.getRegisterMqsResult()) {
            if (ENABLED_SCOUT_DEBUG) {
                Slog.d(TAG, "reportAppScoutEventToMqs registerApplicationScoutThread again");
            }
            value.registerApplicationScoutThread(pid);
        }
        // One event object is reused for every report, so it is cleared first so that fields from
        // the previous report do not leak into this one.
        this.mScoutEvent.clear();
        this.mScoutEvent.setPid(pid);
        this.mScoutEvent.setUid(uid);
        this.mScoutEvent.setProcessName(procName);
        this.mScoutEvent.setPackageName(packageName);
        this.mScoutEvent.setCurrentMsg(this.mMessageMonitor.getRunningMessageInfo());
        this.mScoutEvent.setTimeStamp(timeStamp);
        this.mScoutEvent.setType(eventType);
        this.mScoutEvent.setInputLatency(this.mInputLatency);
        this.mScoutEvent.setIsSystemApp(isSystem);
        MQSEventManagerDelegate.getInstance().reportAppScoutEvent(this.mScoutEvent);
    }
}
