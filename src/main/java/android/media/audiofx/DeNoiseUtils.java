/*
 * Decides whether a noise-suppression mode can be used on the current audio route. Each mode has a
 * bitmask of the device kinds it allows. isDeNoiseAvailable validates the mode and applies the
 * voiceprint property checks, then tests the mask against whether a wired or wireless headset is
 * active. With no headset found, every valid mode is allowed.
 */
package android.media.audiofx;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.SystemProperties;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 */
public class DeNoiseUtils {
    /**
     * Valid modes run from DENOISE_OFF (-1) to DENOISE_VOICEPRINT (5). isDeNoiseAvailable relies
     * on this contiguous range for its bounds check.
     */
    public static final int DENOISE_OFF = -1;
    public static final int DENOISE_MICROPHONE = 0;
    public static final int DENOISE_SPEAKER = 1;
    public static final int DENOISE_SURROUND = 2;
    public static final int DENOISE_MULTI = 3;
    public static final int DENOISE_SINGLE = 4;
    public static final int DENOISE_VOICEPRINT = 5;

    /**
     * These are single-bit flags, combined with | into the per-mode masks below.
     */
    private static final int EARPIECE = 1;
    private static final int SPEAKER = 2;
    private static final int WIRED_HEADSET = 4;
    private static final int WIREDLESS_HEADSET = 8;
    /**
     * Filled once in the static block with an entry for every mode from 0 to 5, so the lookup in
     * isDeNoiseAvailable never unboxes a missing value.
     */
    private static final Map<Integer, Integer> SUPPORTED_DEVICES_MAP = new HashMap<>();

    private static final String TAG = "DeNoiseUtils";

    private static final String VPNR_PROP = "ro.vendor.audio.vpnr.support";
    private static final String VPNR_RECORD_PROP = "persist.vendor.audio.vpnr.config";
    static {
        SUPPORTED_DEVICES_MAP.put(DENOISE_MICROPHONE,
                SPEAKER | EARPIECE | WIRED_HEADSET);
        SUPPORTED_DEVICES_MAP.put(DENOISE_SPEAKER,
                SPEAKER | EARPIECE | WIRED_HEADSET);
        SUPPORTED_DEVICES_MAP.put(DENOISE_SURROUND,
                SPEAKER | EARPIECE | WIRED_HEADSET);
        SUPPORTED_DEVICES_MAP.put(DENOISE_MULTI,
                SPEAKER | EARPIECE | WIRED_HEADSET);
        SUPPORTED_DEVICES_MAP.put(DENOISE_SINGLE,
                SPEAKER | EARPIECE);
        // No entry sets the WIREDLESS_HEADSET bit, so with a wireless headset in use every mode
        // except DENOISE_OFF is unavailable.
        SUPPORTED_DEVICES_MAP.put(DENOISE_VOICEPRINT,
                SPEAKER | EARPIECE);
    }
    public static boolean isDeNoiseAvailable(Context context, int mode) {
        if (mode < DENOISE_OFF || mode > DENOISE_VOICEPRINT) {
            Log.d(TAG, "isDeNoiseAvailable: invalid deNoiseMode");
            return false;
        }

        if (mode == DENOISE_OFF){
            return true;
        }

        // Voiceprint needs both the support property and a non-zero record config before the
        // device check runs.
        if (mode == DENOISE_VOICEPRINT){
            if (!isVpnrSupported() || !isRecordVoicePrint()) {
                return false;
            }
        }
        return isDeNoiseAvailableForDevices(context, SUPPORTED_DEVICES_MAP.get(mode));
    }

    /**
     * Only the headset bits are tested; SPEAKER and EARPIECE are never checked. For example,
     * DENOISE_SINGLE has mask 1|2 = 3, and with a wired headset 3 & 4 = 0, so it returns false.
     * DENOISE_MICROPHONE has mask 7, and 7 & 4 = 4, so it passes.
     */
    private static boolean isDeNoiseAvailableForDevices(Context context, int devices) {
        if (isWiredHeadsetOn(context)) {
            if ((devices & WIRED_HEADSET) == 0) {
                Log.d(TAG, "isDeNoiseAvailableForDevices: does not support wired headset");
                return false;
            }
        }

        if (isWirelessHeadsetOn(context)) {
            if ((devices & WIREDLESS_HEADSET) == 0) {
                Log.d(TAG, "isDeNoiseAvailableForDevices: does not support wireless headset");
                return false;
            }
        }
        return true;
    }

    private static boolean isRecordVoicePrint() {
        // Any value other than the literal "0" counts as enabled; an unset property reads as "0"
        // and gives false.
        String propVal = SystemProperties.get(VPNR_RECORD_PROP, "0");
        return !propVal.equals("0");
    }

    private static boolean isVpnrSupported() {
        return SystemProperties.getBoolean(VPNR_PROP, false);
    }

    private static boolean isWiredHeadsetOn(Context context) {
        // Scans every output device, so a USB headset also counts as wired here.
        AudioDeviceInfo[] audioDevices = ((AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE)).getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo : audioDevices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                Log.d(TAG, "isWiredHeadsetOn: device" + deviceInfo.getType());
                return true;
            }
        }
        return false;
    }

    private static boolean isWirelessHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Only the current communication device is checked, so only an SCO or BLE headset
            // chosen for communication counts, not other connected outputs.
            AudioDeviceInfo deviceInfo = audioManager.getCommunicationDevice();
            if (deviceInfo != null) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                    Log.d(TAG, "isWirelessHeadsetOn: device " + deviceInfo.getType());
                    return true;
                }
            }
        }
        return false;
    }
}
