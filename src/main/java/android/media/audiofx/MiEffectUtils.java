/*
 * Answers audio-effect capability and state queries, mostly by reading system properties, and for
 * spatial audio by choosing between two backends. Each spatial-audio method first calls init,
 * which caches the application context and the platform Spatializer and decides once whether the
 * platform spatializer path is used. After that, status, support, connection and switching go
 * either through Spatializer head-tracking calls or through AudioManager parameter strings. A
 * global setting keeps the last spatial state, and the static set of spatializer-capable output
 * devices is filled at class load and can grow when it is queried.
 */
package android.media.audiofx;

import android.app.ActivityThread;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioDeviceAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.media.Spatializer;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MiEffectUtils {
    private static final String TAG = "MiEffectUtils";

    /**
     * Guards init so the context lookup and capability check run once per process; it is set
     * before supportGoogleSpatializer is computed.
     */
    private static boolean has_init = false;

    private static Context mContext;
    private static AudioManager mAudioManager;
    private static Spatializer mSpatializer;

    /**
     * True only when the spatializer reports an immersive level above none and
     * ro.vendor.audio.adsp.spatial is false; branching methods read it only after calling init.
     */
    private static boolean supportGoogleSpatializer = false;

    /**
     * Package-visible and mutable: isSupportSpatializerforDevices may add the speaker mask to it
     * at query time.
     */
    static final Set<Integer> audioDevicesforSpatializer = new HashSet<>();

    private MiEffectUtils() {

    }

    // Output device mask values that can use the spatializer
    static {
        audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_WIRED_HEADSET);
        audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_WIRED_HEADPHONE);
        audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_USB_HEADSET);
        audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_BLUETOOTH_A2DP);
        audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_BLUETOOTH_A2DP_HEADPHONES);
        audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_BLE_HEADSET);
    }

    public static boolean get3dSurroundStatus() {
        return SystemProperties.getBoolean("persist.vendor.audio.3dsurround.enable", false);
    }

    /**
     * An absent setting reads as 0, so any stored value other than 1 yields false.
     */
    public static boolean getLastSpatialStatus(Context context) {
        ContentResolver res = context.getContentResolver();
        return 1 == Settings.Global.getInt(res, "last_spatial_status", 0);
    }

    /**
     * Bit flags: bit 0 is spatial audio (property path), bit 1 is 3D surround, and a clear bit 2
     * means single support. For value 5 (binary 101), spatial audio is true, 3D surround is false
     * ((5>>1)&1 = 0), and single support is false ((5>>2)&1 = 1).
     */
    private static long getSpatialFeatureProp() {
        return SystemProperties.getInt("ro.vendor.audio.feature.spatial", 0);
    }

    /**
     * On the platform path, "on" means the desired head-tracking mode is exactly relative-world,
     * the mode switchSpatialAudio sets when enabling; any other mode reads as off.
     */
    public static boolean getSpatialStatus() {
        init();
        if (supportGoogleSpatializer) {
            boolean spatialOn =
                    (mSpatializer.getDesiredHeadTrackingMode() == Spatializer.HEAD_TRACKING_MODE_RELATIVE_WORLD);
            Log.d(TAG, "support google spatializer, getSpatialStatus: " + spatialOn);
            return spatialOn;
        } else {
            return SystemProperties.getBoolean("persist.vendor.audio.spatial.enable", false);
        }
    }

    /**
     * Must run before mSpatializer or supportGoogleSpatializer is read, and it needs
     * ActivityThread to have a current application.
     */
    private static void init() {
        if (!has_init) {
            mContext = ActivityThread.currentApplication().getApplicationContext();
            mSpatializer = mContext.getSystemService(AudioManager.class).getSpatializer();
            has_init = true;
            // For example, a device reporting an immersive level above none with
            // ro.vendor.audio.adsp.spatial=true takes the property path.
            supportGoogleSpatializer = mSpatializer.getImmersiveAudioLevel() > Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE
                && !SystemProperties.getBoolean("ro.vendor.audio.adsp.spatial", false);
        }
    }

    public static boolean isBluetoothMiSoundEnable() {
        return SystemProperties.getBoolean("ro.vendor.audio.bluetooth.support.misound", true);
    }

    public static boolean isBothSupportDolbyAnd3DSurround() {
        return SystemProperties.getBoolean("ro.vendor.audio.dolby.surround.enable", false);
    }

    /**
     * Returns true regardless of device properties.
     */
    public static boolean isBothSupportDolbyAndSpatialAudio() {
        return true;
    }

    public static boolean isHeadphoneSupportOnly() {
        return SystemProperties.getBoolean("ro.vendor.audio.surround.headphone.only", false);
    }

    public static boolean isHeadsetMultiChannelSupport() {
        init();
        // The platform path reports multichannel headset support without checking any property.
        if (supportGoogleSpatializer) {
            Log.d(TAG, "support google spatializer, isHeadsetMultiChannelSupport return true");
            return true;
        }
        else {
            return SystemProperties.getBoolean("ro.vendor.audio.multichannel.5point1.headset", false);
        }
    }

    public static boolean isScenarioHeadphoneOnly() {
        return SystemProperties.getBoolean("ro.vendor.audio.scenario.headphone.only", false);
    }

    public static boolean isSingleSupportSpatialAndSurround() {
        return ((getSpatialFeatureProp() >> 2) & 1) == 0;
    }

    public static boolean isSpatialAudioDeviceConnect() {
        init();
        // On the platform path, "connected" means a head tracker is currently available; otherwise
        // the audio HAL is asked for the key spatial_audio_headphone_connect.
        if (supportGoogleSpatializer) {
            boolean connected = mSpatializer.isHeadTrackerAvailable();
            Log.d(TAG, "support google spatializer, isSpatialAudioDeviceConnect: " + connected);
            return connected;
        }
        else {
            // This local variable shadows the static field, and the lookup goes through the
            // current application rather than the cached context.
            AudioManager mAudioManager = (AudioManager) ActivityThread.currentActivityThread().
                    getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (null != mAudioManager){
                String status = mAudioManager.getParameters("spatial_audio_headphone_connect");
                // Any reply containing "true" counts as connected, so "key=true" also passes.
                return status.contains("true");
            }
            else{
                Log.e(TAG, "isSpatialAudioDeviceConnect AudioManager == NULL exception");
                return false;
            }
        }
    }

    public static boolean isSpatialAudioSupport(BluetoothDevice bluetoothDevice) {
        init();
        // The platform path identifies the device by Bluetooth address as an A2DP output; the
        // other path keys the query on the device name instead.
        if (supportGoogleSpatializer) {
            Log.d(TAG, "support google spatializer, isSpatialAudioSupport");
            AudioDeviceAttributes attr = new AudioDeviceAttributes(
                AudioDeviceAttributes.ROLE_OUTPUT, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, bluetoothDevice.getAddress());
            return mSpatializer.hasHeadTracker(attr);
        }
        else {
            AudioManager mAudioManager = (AudioManager) ActivityThread.currentActivityThread().
                    getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (null != mAudioManager){
                String status = mAudioManager.getParameters("spatial_device_" + bluetoothDevice.getName());
                return status.contains("true");
            }
            else{
                Log.e(TAG, "switchSpatialAudio AudioManager == NULL exception");
                return false;
            }
        }
    }

    public static boolean isSpeakMultiChannelSupport() {
        return SystemProperties.getBoolean("ro.vendor.audio.multichannel.5point1.speak", false);
    }

    public static boolean isSupport3dSurround() {
        return ((getSpatialFeatureProp() >> 1) & 1) == 1;
    }

    public static boolean isSupportBluetoothEffect() {
        return SystemProperties.getBoolean("ro.vendor.audio.misound.bluetooth.enable", false);
    }

    public static boolean isSupportDolbyDax() {
        return SystemProperties.getBoolean("ro.vendor.audio.dolby.dax.support", false);
    }

    public static boolean isSupportFadeSwitch() {
        return SystemProperties.getBoolean("ro.vendor.audio.dolby.fade_switch", false);
    }

    public static boolean isSupportHarmanKardon() {
        return SystemProperties.getBoolean("ro.vendor.audio.sfx.harmankardon", false);
    }

    public static boolean isSupportIndependentEqualizer() {
        return SystemProperties.getBoolean("ro.vendor.audio.sfx.independentequalizer", false);
    }

    /**
     * On the platform path, support needs a head-tracking mode at or above relative-world; an
     * empty list, or one holding only disabled or unsupported modes, yields false.
     */
    public static boolean isSupportSpatialAudio() {
        init();
        if (supportGoogleSpatializer) {
            boolean support = false;
            List<Integer> modes = mSpatializer.getSupportedHeadTrackingModes();
            for (Integer mode : modes) {
                if (mode >= Spatializer.HEAD_TRACKING_MODE_RELATIVE_WORLD) {
                    support = true;
                    break;
                }
            }
            Log.d(TAG, "support google spatializer, isSupportSpatialAudio: " + support);
            return support;
        }
        else {
            // Bit 0 of the feature property, as traced in getSpatialFeatureProp.
            return (getSpatialFeatureProp() & 1) == 1;
        }
    }

    /**
     * When the speaker property is true, the speaker mask is added to the shared set and stays
     * there for later calls; adding it again has no effect. A null argument is not in the set, so
     * it gives false.
     */
    public static boolean isSupportSpatializerforDevices(Integer deviceInfo) {
        if (SystemProperties.getBoolean("ro.vendor.audio.spatializer.support.speaker", false)) {
            // Speaker output device
            audioDevicesforSpatializer.add(AudioSystem.DEVICE_OUT_SPEAKER);
        }
        if (audioDevicesforSpatializer.contains(deviceInfo)) {
            return true;
        }
        return false;
    }

    public static boolean isSupportVideoboxSwitch() {
        return SystemProperties.getBoolean("ro.vendor.audio.videobox.switch", false);
    }

    /**
     * Writes 1 or 0, which is what getLastSpatialStatus compares against.
     */
    public static void setLastSpatialStatus(Context context, boolean flag) {
        ContentResolver res = context.getContentResolver();
        Settings.Global.putInt(res, "last_spatial_status", flag ? 1 : 0);
    }

    /**
     * The context is used only on the property path; the platform path uses the cached Spatializer
     * from init.
     */
    public static void switchSpatialAudio(Context context, boolean flag) {
        init();
        if (supportGoogleSpatializer) {
            Log.d(TAG, "support google spatializer, switchSpatialAudio: " + flag);
            // Switches between relative-world and disabled, so getSpatialStatus reads back the
            // same state.
            if (flag) {
                mSpatializer.setDesiredHeadTrackingMode(Spatializer.HEAD_TRACKING_MODE_RELATIVE_WORLD);
            } else {
                mSpatializer.setDesiredHeadTrackingMode(Spatializer.HEAD_TRACKING_MODE_DISABLED);
            }
        }
        else {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (null != mAudioManager){
                // Sends "spatial_audio_enable=true" or "spatial_audio_enable=false" to the audio
                // HAL.
                mAudioManager.setParameters("spatial_audio_enable=" + flag);
            }
            else {
                Log.e(TAG, "switchSpatialAudio AudioManager == NULL exception");
            }
        }
    }
}
