/*
 * Tracks stall reports from one PSI source in a sliding time window and turns their summed growth
 * into a two-level pressure state. addPSIEvent appends an event, adds its growth in whole
 * milliseconds to a running total, drops events older than the window, and then re-evaluates the
 * state. clearPSIEvents resets the queue and total. The queue and total are guarded by mQueueLock,
 * and the listener is called outside that lock, only when the state changes.
 */
package android.os.spc;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

public class PressureState {
    public static final long NS_PER_MS = 1000000;
    private final String mName;
    /**
     * Window length in nanoseconds, measured back from the newest event's timestamp.
     */
    private final long mWindowNs;
    /**
     * Stall total in milliseconds that must be exceeded to enter HIGH_PRESSURE.
     */
    private final long mPressureThreshold;

    private final Object mQueueLock = new Object();
    private LinkedList<PSIEvent> mEventQueue = new LinkedList<>();
    /**
     * Running sum of growthNs / NS_PER_MS over the queued events. Adding and pruning use the same
     * truncated value, so the sum returns to zero when the queue empties.
     */
    private long mPressureStallDurationMillis = 0;

    public static enum State {
        NON_PRESSURE,
        HIGH_PRESSURE,
    }

    public interface PressureListener {
        void onStateChanged(State state, State previousState);
    }

    private State mCurState = State.NON_PRESSURE;
    private PressureListener mListener = null;

    public PressureState(String name, long windowLimitNs, long pressureThreshold) {
        this.mName = name;
        this.mWindowNs = windowLimitNs;
        this.mPressureThreshold = pressureThreshold;
    }

    private void pruneLatencyEvents(long curTimeNs) {
        if (mEventQueue.size() == 0) {
            return;
        }
        Iterator<PSIEvent> iterator = mEventQueue.iterator();
        while (iterator.hasNext()) {
            PSIEvent event = iterator.next();
            // drop events that fell out of the window
            if (curTimeNs - mWindowNs >= event.timeNs) {
                iterator.remove();
                // Runs under mQueueLock from addPSIEvent. It scans the whole queue rather than
                // only the head, so events that arrived out of time order are still pruned.
                mPressureStallDurationMillis -= event.growthNs / NS_PER_MS;
            }
        }
    }

    private void updateCurrentState() {
        if (PSIMonitorSetting.DEBUG) {
            Log.d("SystemPressureControl", String.format("%s last %s ms mPressureStallDurationMillis:%s",
                    mName, PressureStateSettings.MEM_PRESSURE_WINDOW_NS / NS_PER_MS, mPressureStallDurationMillis));
        }
        State preState;
        State newState;
        synchronized (mQueueLock) {
            preState = mCurState;
            // A total equal to the threshold still counts as non-pressure: with threshold 100, a
            // total of 100 stays NON_PRESSURE and 101 gives HIGH_PRESSURE.
            if (mPressureStallDurationMillis <= mPressureThreshold) {
                mCurState = State.NON_PRESSURE;
            } else {
                mCurState = State.HIGH_PRESSURE;
            }
            newState = mCurState;
        }
        // Notifies only on a transition, so repeated reports at the same level trigger no
        // callback.
        if (newState != preState && mListener != null) {
            mListener.onStateChanged(newState, preState);
        }
    }

    public void addPSIEvent(PSIEvent event) {
        if (event == null) {
            return;
        }
        synchronized (mQueueLock) {
            mEventQueue.add(event);
            // Growth is truncated per event, so 1.9 ms adds 1. Pruning uses this event's own time,
            // so with a positive window the new event itself is kept.
            mPressureStallDurationMillis += event.growthNs / NS_PER_MS;
            // start prune events
            pruneLatencyEvents(event.timeNs);
        }
        updateCurrentState();
    }

    public void clearPSIEvents() {
        synchronized (mQueueLock) {
            mPressureStallDurationMillis = 0;
            mEventQueue.clear();
        }
        updateCurrentState();
    }

    public String getName() {
        return mName;
    }

    public void setListener(PressureListener listener) {
        this.mListener = listener;
    }
}
