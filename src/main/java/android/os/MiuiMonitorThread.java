/*
 * Lazily creates one shared HandlerThread and a Handler bound to its looper. Both accessors hold
 * the class lock while creating them, so the first caller starts the thread and every later caller
 * gets the same thread and Handler.
 */
package android.os;

import android.util.Log;

/**
 * Shared singleton thread for stability monitoring.
 *
 * @hide
 */
public final class MiuiMonitorThread extends HandlerThread {
    private static final String TAG = "MiuiMonitorThread";
    private static MiuiMonitorThread mInstance;
    private static Handler mHandler;

    private MiuiMonitorThread() {
        super(TAG);
        Log.d(TAG, "Shared singleton Thread for stability monitor start");
    }

    /**
     * The caller must hold the class lock. getLooper blocks until the new thread has prepared its
     * looper, so mHandler is bound to a live looper.
     */
    private static void ensureThreadLocked() {
        if (mInstance == null) {
            mInstance = new MiuiMonitorThread();
            mInstance.start();
            mHandler = new Handler(mInstance.getLooper());
        }
    }

    public static Handler getHandler() {
        synchronized (MiuiMonitorThread.class) {
            ensureThreadLocked();
            return mHandler;
        }
    }

    public static MiuiMonitorThread getThread() {
        synchronized (MiuiMonitorThread.class) {
            ensureThreadLocked();
            return mInstance;
        }
    }
}
