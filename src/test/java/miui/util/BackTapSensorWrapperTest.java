/*
 * Checks that BackTapSensorWrapper turns raw back-tap sensor values into listener callbacks and
 * detaches from the sensor manager afterwards. The shared sensors helper is also used by
 * HoldSensorWrapperTest.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class BackTapSensorWrapperTest {
    /**
     * Installs each given sensor in the application's shadowed SensorManager so a wrapper can find
     * it by type. It returns the shadow so a test can inject events and inspect the registered
     * listeners. It is static and package-private so other tests in miui.util can reuse it.
     */
    static ShadowSensorManager sensors(Sensor... added) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        for (Sensor sensor : added) {
            sensors.addSensor(sensor);
        }
        return sensors;
    }

    @Test
    public void doubleAndTripleBackTapsReachTheListenerOnItsThread() {
        Sensor sensor = ShadowSensor.newInstance(BackTapSensorWrapper.BACKTAP_SENSOR_TYPE);
        ShadowSensorManager sensors = sensors(sensor);
        List<String> taps = new ArrayList<>();
        BackTapSensorWrapper wrapper = new BackTapSensorWrapper(RuntimeEnvironment.getApplication());
        BackTapSensorWrapper.BackTapSensorChangeListener listener = new BackTapSensorWrapper.BackTapSensorChangeListener() {
            @Override
            public void onBackDoubleTap() {
                taps.add("double");
            }

            @Override
            public void onBackTripleTap() {
                taps.add("triple");
            }
        };
        wrapper.registerListener(listener);

        // The values 2, 3 and 1 are sent in that order, and the expected list holds only double
        // then triple, so the value 1 produces no callback.
        for (float value : new float[] {2f, 3f, 1f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {value}).build());
        }
        // The listener hears taps on its own thread, here the main looper, so the posted callbacks
        // run only when it is idled. Asserting before this point would see an empty list.
        ShadowLooper.idleMainLooper();
        wrapper.unregisterListener(listener);

        assertEquals(List.of("double", "triple"), taps);
        // Removing the last listener must also remove the wrapper's own listener from the sensor
        // manager.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
