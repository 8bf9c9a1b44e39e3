/*
 * Static helpers that answer device and platform questions from build fields, system properties,
 * resources and audio routing state. The platform checks choose the presenter in
 * AudioEffectCenter, and the feature flags report which effects the build supports. The headset
 * checks combine wired, USB and Bluetooth connection state. No state is kept apart from one
 * private flag read by isSupportMiSound.
 */
package android.media.audiofx;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.os.Build;
import android.os.SystemProperties;

/**
 * @hide
 */
public class EffectUtils {
    /**
     * Compared against Build.DEVICE by exact equality in isBluetoothSetOn.
     */
    private static final String[] NOT_SUPPORT_BLUETOOTH_EFFECT = {
            "atom",
            "bomb",
            "cezanne",
            "cannon",
            "cannong",
            "lancelot",
            "pyxis",
            "grus",
            "vela",
            "camellia",
            "camellian",
            "galahad",
            "rosemary",
            "secret",
            "maltose",
            "begonia",
            "begoniain",
            "biloba",
            "dandelion",
            "angelica",
            "angelicain",
            "cattail",
            "angelican",
            "ares",
            "aresin",
            "chopin",
            "choping",
            "chopinin",
            "eos",
            "selene",
            "agate",
            "amber",
            "pissarro",
            "pissarropro",
            "pissarroin",
            "evergo",
            "evergreen",
            "fleur",
            "miel",
            "lilac",
            "matisse",
            "rubens",
            "viva",
            "vida",
            "opal",
            "frost",
    };

    /**
     * Matched by prefix instead, so any device name beginning with an entry is covered, including
     * variants not listed above.
     */
    private static final String[] NOT_SUPPORT_BLUETOOTH_EFFECT_BATCH = {
            "pissarro"
    };

    private static boolean isMiSoundCanInitialize = true;

    /**
     * Listed devices return false before any connection state is read. Otherwise the result is
     * true when either an A2DP or a BLE headset output is available.
     */
    public static boolean isBluetoothSetOn() {
        // some of devices does not support bluetooth effect
        for (String notSupportBluetoothEffect : NOT_SUPPORT_BLUETOOTH_EFFECT) {
            if (Build.DEVICE.equals(notSupportBluetoothEffect)) {
                return false;
            }
        }
        for (String notSupportBluetoothBatchEffect : NOT_SUPPORT_BLUETOOTH_EFFECT_BATCH) {
            if (Build.DEVICE.startsWith(notSupportBluetoothBatchEffect)) {
                return false;
            }
        }

        int a2dpState = AudioSystem.getDeviceConnectionState(
                AudioSystem.DEVICE_OUT_BLUETOOTH_A2DP, "");

        int bleState = AudioSystem.getDeviceConnectionState(
                AudioSystem.DEVICE_OUT_BLE_HEADSET, "");

        return (a2dpState == AudioSystem.DEVICE_STATE_AVAILABLE) ||
                (bleState == AudioSystem.DEVICE_STATE_AVAILABLE);
    }

    public static boolean isFranklinPlatform() {
        // Uses contains, so the word may appear anywhere in the hardware string.
        return Build.HARDWARE.contains("franklin");
    }

    public static boolean isHeadSetOn(Context context) {
        return isWiredHeadsetOn(context) || isUsbHeadsetOn()
                || isBluetoothSetOn();
    }

    public static boolean isMTKPlatform() {
        // String.matches treats the argument as a regex over the whole string, so this is an
        // exact, case-sensitive comparison.
        return Build.SOC_MANUFACTURER.matches("Mediatek");
    }

    public static boolean isQcomPlatform() {
        // Whole-string match as in isMTKPlatform, unlike the substring test used for franklin.
        return Build.HARDWARE.matches("qcom");
    }

    public static boolean isSupportADSPSpatial() {
        return SystemProperties.getBoolean("ro.vendor.audio.adsp.spatial", false);
    }

    public static boolean isSupportAudioEnhancer() {
        return SystemProperties.getBoolean("ro.vendor.audio.feature.enhancer", false);
    }

    public static boolean isSupportDolby() {
        return SystemProperties.getBoolean("ro.vendor.audio.dolby.dax.support", false);
    }

    public static boolean isSupportMiSound(Context context) {
        boolean misoundSupport = false;
        // Looks up the boolean resource by name in another package. A true result also requires
        // isMiSoundCanInitialize to be true.
        int resId = context.getResources().getIdentifier("support_dirac", "bool",
                "com.miui.misound");
        if (context.getResources().getBoolean(resId) && isMiSoundCanInitialize) {
            misoundSupport = true;
        }
        return misoundSupport;
    }

    public static boolean isSupportSurround() {
        int version = SystemProperties.getInt("ro.vendor.audio.feature.spatial", 0);
        // Bit 1 of the property decides the result. A value of 2 (binary 10) or 3 gives true, 1
        // gives false, and the default 0 gives false.
        return ((version >> 1) & 1) == 1;
    }

    public static boolean isUsbHeadsetOn() {
        int usbHeadsetState = AudioSystem.getDeviceConnectionState(
                AudioSystem.DEVICE_OUT_USB_HEADSET, "");
        return (usbHeadsetState == AudioSystem.DEVICE_STATE_AVAILABLE);
    }

    public static boolean isWiredHeadsetOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .isWiredHeadsetOn();
    }
}
