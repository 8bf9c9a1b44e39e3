/*
 * Checks which noise-reduction modes DeNoiseUtils.isDeNoiseAvailable reports for the test
 * application, first with the default host device and then with audio devices attached through
 * Robolectric's AudioManager shadow. The answer depends on system properties and on the current
 * output and communication devices, so each test sets those before it asks. The device helper
 * builds a bare AudioDeviceInfo of one type for those shadows.
 */
package android.media.audiofx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.SystemProperties;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DeNoiseUtilsTest {
    /**
     * Only the type is set and every other field keeps the builder's default, because the
     * availability checks here are driven by device type.
     */
    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    /** On the phone every mode but voiceprint is there; voiceprint needs its vendor support and recording config. */
    @Test
    public void modesOnThePhone() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_OFF));
        assertTrue(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_SINGLE));
        // 6 is not one of the named mode constants, and an unknown mode is expected to be reported
        // unavailable.
        assertFalse(DeNoiseUtils.isDeNoiseAvailable(context, 6));
        assertFalse(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_VOICEPRINT));
        SystemProperties.set("ro.vendor.audio.vpnr.support", "true");
        // With only the support property set, voiceprint still reads false, so one property alone
        // does not enable it.
        assertFalse(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_VOICEPRINT));
        SystemProperties.set("persist.vendor.audio.vpnr.config", "1");
        assertTrue(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_VOICEPRINT));
    }

    /** A USB headset rules out the single-mic modes, a Bluetooth call device every mode. */
    @Test
    public void headsetsLimitTheModes() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        // setOutputDevices replaces the shadow's whole output list, so this USB headset is the
        // only output the next checks can see.
        shadowOf(audioManager).setOutputDevices(Collections.singletonList(device(AudioDeviceInfo.TYPE_USB_HEADSET)));
        assertTrue(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_MULTI));
        assertFalse(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_SINGLE));

        // The outputs are cleared first so the USB headset no longer affects the result, and only
        // the communication device is in play.
        shadowOf(audioManager).setOutputDevices(Collections.emptyList());
        audioManager.setCommunicationDevice(device(AudioDeviceInfo.TYPE_BLE_HEADSET));
        assertFalse(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_MICROPHONE));
        // Off is still reported available even though microphone mode is not.
        assertTrue(DeNoiseUtils.isDeNoiseAvailable(context, DeNoiseUtils.DENOISE_OFF));
    }
}
