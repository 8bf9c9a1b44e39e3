/*
 * Stand-in for the device framework's hook class (host code) that each Looper keeps
 * (Looper.getMessageMonitor()): the looper marks the start and end of each message it dispatches,
 * the input receiver those of each input event, and watchdogs read what is running.
 */
package android.os.perfdebug;

import android.os.Message;
import android.view.InputEvent;

public abstract class MessageMonitor {
    public abstract void markDispatchBegin(Message msg);

    public abstract void markDispatchEnd(Message msg);

    public abstract void markInputEventBegin(InputEvent event);

    public abstract void markInputEventEnd(InputEvent event);

    public abstract Message getRunningMessage();

    public abstract long getRunningMessageDuration();

    public abstract InputEvent getRunningEvent();

    public abstract long getRunningEventDuration(InputEvent event);

    public abstract String getRunningMessageInfo();

    /** What is known of one dispatched message. */
    public abstract static class MessageMonitorInfo {
        public abstract void set(Message msg, long dispatchTime);

        public abstract Message getMessage();

        public abstract long getDispatchTime();

        public abstract String getInfo(long now);
    }
}
