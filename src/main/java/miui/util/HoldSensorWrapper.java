/*
 * Wraps a hold sensor and passes its readings to registered callbacks as hold-event codes. The
 * internal SensorEventListener is registered with SensorManager when the first callback is added
 * and unregistered once the callback list becomes empty, so sensor events are requested only while
 * someone listens. Notification, registration and removal all synchronize on the callback list.
 */
package miui.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Slog;

import java.util.ArrayList;
import java.util.List;

public class HoldSensorWrapper {
    private static final String TAG = "HoldSensorWrapper";
    public static final int NO_HOLD_SENSOR = -1;
    public static final int EVENT_NO_HOLD = 0;
    public static final int EVENT_TOP_HOLD = 1;
    public static final int EVENT_BOTTOM_HOLD = 2;
    public static final int EVENT_FULL_HOLD = 3;
    private static final int CMI_SENSOR_ID = 33171065;
    private static final int VENUS_SENSOR_ID = 33171066;
    private final List<HoldSensorChangeListener> mHoldSensorChangeListeners = new ArrayList();
    private SensorManager mSensorManager;
    private Sensor mSensor;

    public HoldSensorWrapper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService("sensor");
        // Tries the first sensor type and falls back to the second; mSensor stays null if the
        // manager has neither.
        mSensor = mSensorManager.getDefaultSensor(CMI_SENSOR_ID);
        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(VENUS_SENSOR_ID);
        }
    }

    private void notifyListeners(int event) {
        // Callbacks run while the list lock is held, so registration from other threads waits
        // until every callback returns.
        synchronized (this.mHoldSensorChangeListeners) {
            for (HoldSensorChangeListener listener : this.mHoldSensorChangeListeners) {
                listener.onSensorChanged(event);
            }
        }
    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            int holdEvent = EVENT_NO_HOLD;
            // An event with no values notifies no one. Otherwise raw 3.0 gives EVENT_FULL_HOLD
            // (3), 2.0 gives EVENT_TOP_HOLD (1), 1.0 gives EVENT_BOTTOM_HOLD (2), and any other
            // value gives EVENT_NO_HOLD (0).
            if (event.values.length != 0) {
                if (Float.compare(event.values[0], 3.0F) == 0) {
                    holdEvent = EVENT_FULL_HOLD;
                } else if (Float.compare(event.values[0], 2.0F) == 0) {
                    holdEvent = EVENT_TOP_HOLD;
                } else if (Float.compare(event.values[0], 1.0F) == 0) {
                    holdEvent = EVENT_BOTTOM_HOLD;
                }

                HoldSensorWrapper.this.notifyListeners(holdEvent);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Callers must hold the list lock; the sensor listener is detached only when no callbacks
     * remain.
     */
    private void unregisterSensorEventListenerLocked() {
        if (this.mHoldSensorChangeListeners.size() == 0) {
            this.mSensorManager.unregisterListener(this.mSensorListener, this.mSensor);
        }
    }

    public void registerListener(HoldSensorChangeListener listener) {
        synchronized (this.mHoldSensorChangeListeners) {
            // Duplicate registrations are ignored. The sensor listener is attached only when the
            // count goes from zero to one, with rate 0 (SENSOR_DELAY_FASTEST).
            if (!this.mHoldSensorChangeListeners.contains(listener)) {
                if (this.mHoldSensorChangeListeners.size() == 0) {
                    Slog.i(TAG, "register HoldSensor at framework");
                    this.mSensorManager.registerListener(this.mSensorListener, this.mSensor, 0);
                }

                this.mHoldSensorChangeListeners.add(listener);
            }

        }
    }

    public void unregisterAllListener() {
        synchronized (this.mHoldSensorChangeListeners) {
            Slog.i(TAG, "unregister HoldSensor at framework!");
            this.mHoldSensorChangeListeners.clear();
            this.unregisterSensorEventListenerLocked();
        }
    }

    public void unregisterListener(HoldSensorChangeListener listener) {
        synchronized (this.mHoldSensorChangeListeners) {
            this.mHoldSensorChangeListeners.remove(listener);
            this.unregisterSensorEventListenerLocked();
        }
    }

    public interface HoldSensorChangeListener {
        void onSensorChanged(int holdEvent);
    }
}
