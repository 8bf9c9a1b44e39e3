/*
 * Checks performHapticFeedback and isSupportLinearMotorVibrate. An effect id carrying the extra
 * flag bit plays as the plain EFFECT_TICK segment that Robolectric's vibrator shadow captures. The
 * call returns false once the system haptic-feedback setting is 0. Linear-motor support for a
 * flagged id follows the support_linear_motor_vibrate device feature.
 */
package android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.vibrator.PrebakedSegment;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import java.util.List;

import miui.util.DeviceFeatures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HapticFeedbackUtilStubImplTest {
    /**
     * A device haptic flag plays its effect, unless the user turned touch feedback off; the
     * linear motor plays the device's own flags where the device has one.
     */
    @Test
    public void deviceFlagPlaysItsEffectUnlessFeedbackIsOff() {
        Context context = RuntimeEnvironment.getApplication();
        HapticFeedbackUtilStub stub = MiuiStubRegistry.get(HapticFeedbackUtilStub.class);
        // OR-ing in this bit turns EFFECT_TICK into a device flag.
        int tick = 0x10000000 | VibrationEffect.EFFECT_TICK;

        assertTrue(stub.performHapticFeedback(context, false, tick, false));
        // Idling the main looper lets queued vibration work finish before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow keeps played segments in a static list, read here by reflection.
        List<PrebakedSegment> played = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        assertEquals(VibrationEffect.EFFECT_TICK, played.get(0).getEffectId());

        Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        assertFalse(stub.performHapticFeedback(context, false, tick, false));
        assertFalse(stub.isSupportLinearMotorVibrate(tick));
        DeviceFeatures.set("support_linear_motor_vibrate", true);
        assertTrue(stub.isSupportLinearMotorVibrate(tick));
        // Without the flag bit, the plain effect id is not reported as supported.
        assertFalse(stub.isSupportLinearMotorVibrate(VibrationEffect.EFFECT_TICK));
        // Resets the feature so later tests see the default.
        DeviceFeatures.clear();
    }
}
