/*
 * Exercises EffectUtils' device and platform queries against Robolectric shadows: headset state
 * comes through AudioManager and the AudioSystem connection table kept by AudioPolicyShadow,
 * platform identity through ShadowBuild, and support flags through system properties. Connected
 * devices pile up in the shadow within a test, and tearDown clears them so one test's devices do
 * not reach the next. Device and hardware names are used as given.
 */
package android.media.audiofx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioDeviceAttributes;
import android.media.AudioManager;
import android.media.AudioPolicyShadow;
import android.media.AudioSystem;
import android.os.SystemProperties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPolicyShadow.class)
public class EffectUtilsTest {
    /**
     * Without this reset, devices connected in one test would still read as connected in later
     * tests.
     */
    @After
    public void tearDown() {
        AudioPolicyShadow.reset();
    }

    /**
     * Marks an output device as available with an empty address and codec format 0, which is all
     * the connection queries below look at.
     */
    private static void connect(int device) {
        AudioSystem.setDeviceConnectionState(new AudioDeviceAttributes(device, ""),
                AudioSystem.DEVICE_STATE_AVAILABLE, 0);
    }

    /** Wired, USB and Bluetooth headsets count, except Bluetooth on the devices that have no effect route for it. */
    @Test
    public void headsetDetection() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has no wired headset, so the check starts out false.
        assertFalse(EffectUtils.isHeadSetOn(context));
        context.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
        assertTrue(EffectUtils.isHeadSetOn(context));

        connect(AudioSystem.DEVICE_OUT_USB_HEADSET);
        assertTrue(EffectUtils.isUsbHeadsetOn());
        // The USB headset does not count as a Bluetooth device.
        assertFalse(EffectUtils.isBluetoothSetOn());
        connect(AudioSystem.DEVICE_OUT_BLE_HEADSET);
        assertTrue(EffectUtils.isBluetoothSetOn());
        // The BLE headset stays connected, yet naming either of these device builds turns the
        // Bluetooth check false.
        ShadowBuild.setDevice("atom");
        assertFalse(EffectUtils.isBluetoothSetOn());
        ShadowBuild.setDevice("pissarroinpro");
        assertFalse(EffectUtils.isBluetoothSetOn());
    }

    /** Platforms match by whole name except Franklin; surround is bit 1 of the spatial feature. */
    @Test
    public void platformAndSupportFlags() {
        ShadowBuild.setHardware("qcom");
        assertTrue(EffectUtils.isQcomPlatform());
        assertFalse(EffectUtils.isFranklinPlatform());
        // This hardware name begins with qcom but is not taken as qcom, because only the whole
        // name matches.
        ShadowBuild.setHardware("qcom-franklin");
        assertFalse(EffectUtils.isQcomPlatform());
        assertTrue(EffectUtils.isFranklinPlatform());
        ShadowBuild.setSystemOnChipManufacturer("Mediatek");
        assertTrue(EffectUtils.isMTKPlatform());

        // 1 sets only bit 0, so surround stays off; 6 is binary 110, which has bit 1 set.
        SystemProperties.set("ro.vendor.audio.feature.spatial", "1");
        assertFalse(EffectUtils.isSupportSurround());
        SystemProperties.set("ro.vendor.audio.feature.spatial", "6");
        assertTrue(EffectUtils.isSupportSurround());
    }
}
