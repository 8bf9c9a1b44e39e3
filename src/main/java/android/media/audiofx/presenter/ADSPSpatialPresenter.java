/*
 * Maps effect-selection requests onto a Dolby DSP that handles spatial audio by switching tuning
 * profiles rather than through a Spatializer. Spatial state is read from the
 * persist.vendor.audio.dolbysurround.enable system property. Turning spatial on or off writes a
 * global setting, audio-manager parameters and a broadcast, and setDolbySurroundActive picks a
 * tuning id for the current media output device. Surround is reported unavailable and its setter
 * only logs. setMiSoundActive and setDolbyActive push a parameter string first, then swap the
 * inherited engine toggles with mIsPauseFresh raised, and end with notifyEffectChanged.
 */
package android.media.audiofx.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceAttributes;
import android.media.AudioDeviceInfo;
import android.media.audiofx.EffectUtils;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.dolby.dax.DsTuning;

import java.util.List;

public class ADSPSpatialPresenter extends BaseEffectPresenter {

    public static final String TAG = ADSPSpatialPresenter.class.getName();
    /**
     * Tuning ids applied when spatial audio is off, one for each output family that
     * setDolbySurroundActive recognises.
     */
    public static final String ID_USB_DEFAULT = "default_usb";
    public static final String ID_BLUETOOTH_DEFAULT = "default_bluetooth";
    public static final String ID_WIRED_DEFAULT = "default_headphone";
    public static final String ID_SPK_DEFAULT = "default_internal_speaker";

    /**
     * Ids applied when spatial audio is on; the wired and USB ids hold the same string, so both
     * outputs get the same spatial tuning.
     */
    public static final String ID_WIRED_SPATIALIZER = "headphone_spatializer";
    public static final String ID_USB_SPATIALIZER = "headphone_spatializer";
    public static final String ID_SPK_SPATIALIZER = "speaker_spatializer_90";
    public static final String ID_BLUETOOTH_SPATIALIZER = "bluetooth_spatializer";



    public ADSPSpatialPresenter(Context context) {
        super(context);

        // Overwrites any value super set in mIsSpatialSupported with the ADSP check.
        mIsSpatialSupported = EffectUtils.isSupportADSPSpatial();
    }

    /**
     * Serves as this presenter's record of spatial state; an unset property reads as false.
     */
    private boolean isDolbySurroundActive() {
        boolean dolbyOn = SystemProperties.getBoolean("persist.vendor.audio.dolbysurround.enable", false);
        Log.d(TAG, "isDolbySurroundActive " + dolbyOn);
        return dolbyOn;
    }

    private void setDolbySurroundActive(boolean on) {

        // Picks a Dolby tuning and profile id for the device that plays media music and applies
        // them together. Example: a USB headset with on=true gives tuning usb and id
        // headphone_spatializer, and with on=false it gives default_usb.
        int type;
        String  id = ID_USB_SPATIALIZER;
        int tuning = DsTuning.internal_speaker.toInt();
        AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        List<AudioDeviceAttributes> devicesForAttrList = mAudioManager.getDevicesForAttributes(attr);
        // With no routed device the built-in speaker is assumed, so the speaker tuning and ids are
        // used.
        if (devicesForAttrList == null || devicesForAttrList.isEmpty()) {
            type = AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
        } else {
            // Only the first routed device decides the tuning, even when media plays to several.
            type = devicesForAttrList.get(0).getType();
        }
        Log.d(TAG, "setDolbySurroundActive type" + type);

        switch (type) {
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                tuning = DsTuning.internal_speaker.toInt();
                if (on) {
                    id = ID_SPK_SPATIALIZER;
                } else {
                    id = ID_SPK_DEFAULT;
                }
                break;
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_LINE_ANALOG:
                tuning = DsTuning.headphone.toInt();
                if (on) {
                    id = ID_WIRED_SPATIALIZER;
                } else {
                    id = ID_WIRED_DEFAULT;
                }
                break;
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                tuning = DsTuning.usb.toInt();
                if (on) {
                    id = ID_USB_SPATIALIZER;
                } else {
                    id = ID_USB_DEFAULT;
                }
                break;
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
            case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                tuning = DsTuning.bluetooth.toInt();
                if (on) {
                    id = ID_BLUETOOTH_SPATIALIZER;
                } else {
                    id = ID_BLUETOOTH_DEFAULT;
                }
                break;
            // Any other type keeps the speaker tuning set above and gets the speaker default id,
            // whatever on is.
            default:
                id = ID_SPK_DEFAULT;
                break;
        }
        setDolbyTuningDeviceSafely(tuning, id);
    }

    @Override
    public boolean isSurroundAvailable() {
        Log.w(TAG, "isSurroundAvailable Unsupported Device");
        return false;
    }

    @Override
    public boolean isSurroundActive() {
        Log.w(TAG, "isSurroundActive Unsupported Device");
        return false;
    }

    @Override
    public boolean isSpatialAudioAvailable() {
        boolean isDolby = isDolbyActive();
        boolean isMisound = isMiSoundActive();
        Log.d(TAG, "isSpatialAudioAvailable: isDolbyActive" + isDolby + " isMiSoundActive " + isMisound);
        return isDolby || isMisound;
    }

    @Override
    public boolean isSpatialAudioActive() {
        // The property counts only while Dolby or MiSound is on; otherwise false is returned
        // without reading it.
        return isDolbyActive() || isMiSoundActive() ? isDolbySurroundActive() : false;
    }

    @Override
    public boolean isNoneAvailable() {
        return EffectUtils.isHeadSetOn(mContext);
    }

    @Override
    public boolean isNoneActive() {
        return !isDolbyActive() && !isMiSoundActive() && !isSurroundActive() && !isSpatialAudioActive();
    }

    @Override
    public void onDeviceChange() {
        Log.d(TAG, "onDeviceChange");
    }

    @Override
    public void setMiSoundActive() {
        Log.d(TAG, "setMiSoundActive");

        if (!mIsMisoundSupported) {
            Log.w(TAG, "setMiSoundActive Unsupported Device");
            return;
        }

        // Tells the audio HAL that Dolby is off. A fade is requested only when switching away from
        // an active Dolby, and the spatial flag is re-sent when the property says spatial is on.
        String params = "dolby_effect_enable=false";
        if (isDolbyActive()) {
            params += ";effect_switch_fade=true;";
        }
        if (isDolbySurroundActive()) {
            params += ";spatial_audio_active=true;";
        }
        mAudioManager.setParameters(params);
        mIsPauseFresh = true;
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(true);

        // Re-runs the spatial setup once MiSound is on, which reselects the spatial tuning for the
        // current output device.
        if (isSpatialAudioActive()) {
            setSpatialAudioActive(true);
        }

        mIsPauseFresh = false;
        notifyEffectChanged();
    }

    @Override
    public void setDolbyActive() {
        Log.d(TAG, "setDolbyActive");

        if (!mIsDolbySupported) {
            Log.w(TAG, "setDolbyActive Unsupported Device");
            return;
        }

        // Mirrors setMiSoundActive: Dolby on, a fade only when leaving an active MiSound, and the
        // spatial flag re-sent if spatial is on.
        String params = "dolby_effect_enable=true";
        if (isMiSoundActive()) {
            params += ";effect_switch_fade=true;";
        }
        if (isDolbySurroundActive()) {
            params += ";spatial_audio_active=true;";
        }
        mAudioManager.setParameters(params);
        mIsPauseFresh = true;
        setMi3DActiveSafely(false);
        setMiSoundEnableSafely(false);
        setDolbyDsSafely(true);
        mIsPauseFresh = false;

        notifyEffectChanged();
    }

    @Override
    public void setEffectDeactivate() {
        Log.d(TAG, "setEffectDeactivate");

        // Sends spatial_audio_active=false only when spatial was active, then turns all three
        // engines off.
        if (isSpatialAudioActive()) {
            mAudioManager.setParameters("spatial_audio_active=false");
        }
        setMi3DActiveSafely(false);
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(false);
        notifyEffectChanged();
    }

    @Override
    public void setSurroundActive(boolean active) {
        Log.w(TAG, "setSurroundActive Unsupported Device");
    }

    @Override
    public void setSpatialAudioActive(boolean active) {
        // Dolby state is read before any change, so Mi 3D is toggled only when Dolby is off.
        boolean isDolby = isDolbyActive();
        Log.d(TAG, "setSpatialAudioActive: " + active + " isDolbyOn " + isDolby);
        Settings.Global.putInt(mContext.getContentResolver(),
                "game_spatializer_enable",
                active ? 1 : 0);
        mAudioManager.setParameters(active ? "spatial_audio_active=true" : "spatial_audio_active=false");
        if (!isDolby) {
            setMi3DActiveSafely(active);
        }
        // Switches the Dolby tuning between the spatial and default id for the current device,
        // whichever engine is on.
        setDolbySurroundActive(active);

        // Broadcasts the new spatial state under the 3D surround action, with the boolean in the
        // state extra.
        Intent i = new Intent();
        i.setAction("com.miui.misound.ACTION_3D_SURROUND_STATE_CHANGED");
        i.putExtra("state", active);
        mContext.sendBroadcast(i);

        notifyEffectChanged();
    }
}
