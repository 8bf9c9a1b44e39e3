package android.os.perfdebug;

import android.os.Message;
import android.os.SystemClock;
import android.view.InputEvent;

/**
 * Keeps the message and the input event that a looper is running, with their start times, so that
 * a watchdog on another thread can tell how long they have run. Times are uptime milliseconds.
 */
public class MessageMonitorImpl extends MessageMonitor {
    private final MessageMonitorInfoImpl mRunningMessage = new MessageMonitorInfoImpl();
    private InputEvent mRunningEvent;
    private long mEventBeginTime;

    @Override
    public void markDispatchBegin(Message msg) {
        mRunningMessage.set(msg, SystemClock.uptimeMillis());
    }

    @Override
    public void markDispatchEnd(Message msg) {
        mRunningMessage.set(null, 0);
    }

    @Override
    public synchronized void markInputEventBegin(InputEvent event) {
        mRunningEvent = event;
        mEventBeginTime = SystemClock.uptimeMillis();
    }

    @Override
    public synchronized void markInputEventEnd(InputEvent event) {
        if (mRunningEvent == event) {
            mRunningEvent = null;
        }
    }

    @Override
    public Message getRunningMessage() {
        return mRunningMessage.getMessage();
    }

    /** How long the running message has run, 0 when none runs. */
    @Override
    public long getRunningMessageDuration() {
        synchronized (mRunningMessage) {
            return mRunningMessage.getMessage() == null ? 0 : SystemClock.uptimeMillis() - mRunningMessage.getDispatchTime();
        }
    }

    @Override
    public synchronized InputEvent getRunningEvent() {
        return mRunningEvent;
    }

    /** How long the event has run, 0 when it is not the running one. */
    @Override
    public synchronized long getRunningEventDuration(InputEvent event) {
        return event != null && event == mRunningEvent ? SystemClock.uptimeMillis() - mEventBeginTime : 0;
    }

    @Override
    public String getRunningMessageInfo() {
        return mRunningMessage.getInfo(SystemClock.uptimeMillis());
    }

    /**
     * One dispatched message. Its description is taken when it starts, because the looper recycles
     * the message after dispatching it.
     */
    public static class MessageMonitorInfoImpl extends MessageMonitorInfo {
        private Message mMessage;
        private long mDispatchTime;
        private String mDescription = "";

        @Override
        public synchronized void set(Message msg, long dispatchTime) {
            mMessage = msg;
            mDispatchTime = dispatchTime;
            mDescription = msg == null ? "" : "target=" + (msg.getTarget() == null ? null : msg.getTarget().getClass().getName())
                    + " callback=" + (msg.getCallback() == null ? null : msg.getCallback().getClass().getName())
                    + " what=" + msg.what + " when=" + msg.getWhen() + " latency=" + (dispatchTime - msg.getWhen()) + "ms";
        }

        @Override
        public synchronized Message getMessage() {
            return mMessage;
        }

        @Override
        public synchronized long getDispatchTime() {
            return mDispatchTime;
        }

        /** The message and how long it has run by now; "No running message" when none runs. */
        @Override
        public synchronized String getInfo(long now) {
            return mMessage == null ? "No running message" : "Running message {" + mDescription + " wall=" + (now - mDispatchTime) + "ms}";
        }
    }
}
