/*
 * Checks that HoldSensorWrapper finds its sensor, maps each raw value to a hold event for the
 * listener, and detaches on request. It installs the sensor through
 * BackTapSensorWrapperTest.sensors.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class HoldSensorWrapperTest {
    /** The hold sensor falls back to the second id; its values 1, 2 and 3 are bottom, top and full hold. */
    @Test
    public void holdSensorFallsBackAndMapsItsValues() {
        // This is the only sensor installed, so the wrapper receives events only if it falls back
        // to this type.
        Sensor sensor = ShadowSensor.newInstance(33171066);
        ShadowSensorManager sensors = BackTapSensorWrapperTest.sensors(sensor);
        List<Integer> holds = new ArrayList<>();
        HoldSensorWrapper wrapper = new HoldSensorWrapper(RuntimeEnvironment.getApplication());
        // Events reach the listener without idling a looper, unlike the back-tap wrapper.
        wrapper.registerListener(holds::add);

        // The value 5 is outside the mapped values 1 to 3, and it comes out as EVENT_NO_HOLD.
        for (float value : new float[] {1f, 2f, 3f, 5f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {value}).build());
        }
        // Drops every listener at once, and this must also leave the sensor manager with no
        // listeners, as the last assertion checks.
        wrapper.unregisterAllListener();

        assertEquals(List.of(HoldSensorWrapper.EVENT_BOTTOM_HOLD, HoldSensorWrapper.EVENT_TOP_HOLD,
                HoldSensorWrapper.EVENT_FULL_HOLD, HoldSensorWrapper.EVENT_NO_HOLD), holds);
        assertTrue(sensors.getListeners().isEmpty());
    }
}
