/*
 * Listens to a vendor back-tap sensor and fans its gestures out to registered callbacks. The
 * sensor listener posts the first event value to a Handler as a message code. The Handler then
 * calls every listener's double-tap or triple-tap method for codes 2 and 3, and ignores other
 * codes. The sensor is registered when the first listener is added and unregistered once the list
 * is empty. The listener list doubles as the lock for these changes.
 */
package miui.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Slog;

import java.util.ArrayList;
import java.util.List;

public class BackTapSensorWrapper {
    public static final int BACKTAP_SENSOR_TYPE = 33171045;
    private static final float SENSOR_EVENT_DOUBLE_TAP = 2.0f;
    private static final float SENSOR_EVENT_TRIPLE_TAP = 3.0f;
    private static final String TAG = "BackTapSensorWrapper";
    private Sensor mBackTapSensor;
    private List<BackTapSensorChangeListener> mBackTapSensorChangeListeners = new ArrayList();
    private Context mContext;
    private Handler mHandler;
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            float action = event.values[0];
            Slog.d(BackTapSensorWrapper.TAG, "onSensorChanged, action = " + action);
            // The cast truncates the float, so 2.0 becomes message 2. Posting to the Handler makes
            // listener calls run on the Handler's thread rather than inside the sensor callback.
            BackTapSensorWrapper.this.mHandler.sendEmptyMessage((int) action);
        }
    };
    private SensorManager mSensorManager;

    public interface BackTapSensorChangeListener {
        void onBackDoubleTap();

        void onBackTripleTap();
    }

    public BackTapSensorWrapper(Context context) {
        this.mContext = context;
        // A no-argument Handler binds to the calling thread's Looper, so the constructor must run
        // on a thread that has one, and all dispatch happens there.
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                notifyListeners(msg.what);
            }
        };
        this.mSensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        this.mBackTapSensor = this.mSensorManager.getDefaultSensor(BACKTAP_SENSOR_TYPE);
    }

    private void notifyListeners(int event) {
        synchronized (this.mBackTapSensorChangeListeners) {
            // The int code widens to float for this comparison, so only codes 2 and 3 match. Any
            // other value reaches no listener.
            if (event == SENSOR_EVENT_DOUBLE_TAP) {
                for (BackTapSensorChangeListener listener : this.mBackTapSensorChangeListeners) {
                    listener.onBackDoubleTap();
                }
            } else if (event == SENSOR_EVENT_TRIPLE_TAP) {
                for (BackTapSensorChangeListener listener2 : this.mBackTapSensorChangeListeners) {
                    listener2.onBackTripleTap();
                }
            }
        }
    }

    /**
     * Callers must already hold the list lock. The sensor is released only when no listeners
     * remain, so removing one of several leaves taps flowing to the rest.
     */
    private void unregisterSensorListenerLocked() {
        if (this.mBackTapSensorChangeListeners.size() == 0) {
            this.mSensorManager.unregisterListener(this.mSensorListener, this.mBackTapSensor);
        }
    }

    public void registerListener(BackTapSensorChangeListener listener) {
        synchronized (this.mBackTapSensorChangeListeners) {
            // A duplicate registration is ignored, so each listener is notified once per tap.
            if (!this.mBackTapSensorChangeListeners.contains(listener)) {
                if (this.mBackTapSensorChangeListeners.size() == 0) {
                    // The sensor is registered only on the change from zero listeners to one. Rate
                    // 0 is SensorManager.SENSOR_DELAY_FASTEST.
                    this.mSensorManager.registerListener(this.mSensorListener, this.mBackTapSensor, 0);
                }
                this.mBackTapSensorChangeListeners.add(listener);
            }
        }
    }

    public void unregisterAllListeners() {
        synchronized (this.mBackTapSensorChangeListeners) {
            this.mBackTapSensorChangeListeners.clear();
            unregisterSensorListenerLocked();
        }
    }

    public void unregisterListener(BackTapSensorChangeListener listener) {
        synchronized (this.mBackTapSensorChangeListeners) {
            // Removing a listener that was never added leaves the list unchanged. The empty-list
            // check still runs afterwards.
            this.mBackTapSensorChangeListeners.remove(listener);
            unregisterSensorListenerLocked();
        }
    }
}
