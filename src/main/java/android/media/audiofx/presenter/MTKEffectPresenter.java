/*
 * Runs the same effect-switching scheme on MTK-based devices and adds Bluetooth gating. At
 * construction it reads two things: the Bluetooth codecs that cannot carry spatial audio, from a
 * vendor property mapped through BLUETOOTH_CODEC_MAP, and whether A2DP offload is disabled.
 * isSpatialAudioAvailable combines these with headset state and the active engine.
 * isMiSoundAvailable and onDeviceChange require Bluetooth MiSound support when Bluetooth is the
 * output, and onDeviceChange falls back to MiSound when no headset is connected and no engine is
 * on. mIsDdactivating keeps the remembered spatial status intact during a full deactivation.
 */
package android.media.audiofx.presenter;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.EffectUtils;
import android.media.audiofx.MiEffectUtils;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Effect presenter for the MTK platform.
 */

public class MTKEffectPresenter extends BaseEffectPresenter {

    public static final String TAG = MTKEffectPresenter.class.getName();
    private boolean mIsDdactivating;
    /**
     * Static, so each new instance replaces the list for all instances; it is filled in the
     * constructor and read by isSupportCodecforSpatial.
     */
    private static List<Integer> mUnSupportCodecforSpatial;
    private static final String KEY_CODEC = "Bt_codec";
    /**
     * Codec value used when persist.sys.audio.BTCodec is unset, which matches SBC in the map.
     */
    private static final int VALUE = 0;
    /**
     * Codec names accepted in the vendor property, and the integers they are compared against in
     * persist.sys.audio.BTCodec.
     */
    protected static final Map<String, Integer> BLUETOOTH_CODEC_MAP = new HashMap<String, Integer>() {
        {
            put("INVALID", 1000000);
            put("SBC", 0);
            put("AAC", 1);
            put("APTX", 2);
            put("APTX_HD", 3);
            put("LDAC", 4);
            put("LC3", 5);
            put("OPUS", 6);
            put("APTX_ADAPTIVE", 7);
            put("APTX_TWSP", 8);
            put("LHDCV1", 14);
            put("LHDCV2", 12);
            put("LHDCV3", 13);
            put("LHDCV5", 19);
        }
    };
    private boolean mA2dpOffloadDisable;

    public MTKEffectPresenter(Context context) {
        super(context);
        mA2dpOffloadDisable = false;
        mUnSupportCodecforSpatial = getUnSupportCodecforSpatial();
        // Uses the application's AudioManager rather than the context passed in; if no service is
        // returned the offload flag stays false.
        AudioManager audioManager = (AudioManager)ActivityThread.currentActivityThread().getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            mA2dpOffloadDisable = audioManager.getParameters("a2dp_offload_disable").contains("true");
        }
    }

    /**
     * Splits the semicolon-separated property into codec names and keeps only names found in the
     * map. Example: "LDAC;AAC" yields [4, 1]; an unset property or unknown names leave the list
     * empty.
     */
    private List<Integer> getUnSupportCodecforSpatial() {
        List<Integer> unSupportCodecforSpatial = new ArrayList<>();
        String codecforSpatial = SystemProperties.get("ro.vendor.audio.BTCodec.unsupport.spatial");
        Log.d(TAG, "getUnSupportCodecforSpatial unSupportCodec: " + codecforSpatial);
        String[] codecs = codecforSpatial.split(";");
        for (String codec : codecs) {
            Integer codecValue = BLUETOOTH_CODEC_MAP.get(codec);
            if (codecValue != null) {
                unSupportCodecforSpatial.add(codecValue);
            }
        }
        return unSupportCodecforSpatial;
    }

    private boolean isBluetoothSupportMisound() {
        // Bluetooth MiSound needs both device support and the enable setting.
        return MiEffectUtils.isSupportBluetoothEffect() && MiEffectUtils.isBluetoothMiSoundEnable();
    }

    @Override
    public boolean isMiSoundAvailable() {
        // Off Bluetooth MiSound is always available; on Bluetooth it follows
        // isBluetoothSupportMisound.
        return (EffectUtils.isBluetoothSetOn()) ? isBluetoothSupportMisound() : true;
    }

    @Override
    public boolean isSurroundAvailable() {
        if (!mIsSurroundSupported) {
            Log.w(TAG, "isSurroundAvailable Unsupported Device");
            return false;
        }
        boolean isDolby = isDolbyActive();
        boolean isMisound = isMiSoundActive();
        Log.d(TAG, "isSurroundAvailable: isDolbyActive" + isDolby + " isMiSoundActive " + isMisound);
        return isDolby || isMisound;
    }

    @Override
    public boolean isSurroundActive() {
        if (!mIsSurroundSupported) {
            Log.w(TAG, "isSurroundActive Unsupported Device");
            return false;
        }
        boolean active = MiEffectUtils.get3dSurroundStatus();
        Log.d(TAG, "isSurroundActive: " + active);
        return active;
    }

    /**
     * Example: with the list [4, 1], codec 4 returns false and codec 0 returns true.
     */
    public boolean isSupportCodecforSpatial(int codec) {
        if (mUnSupportCodecforSpatial.contains(codec)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSpatialAudioAvailable() {
        if (!mIsSpatialSupported) {
            Log.w(TAG, "isSpatialAudioAvailable Unsupported Device");
            return false;
        }
        // Without a headset, spatial is reported available no matter which engine is on or which
        // codec is in use.
        if(!EffectUtils.isHeadSetOn(mContext)) {
            Log.d(TAG, "isSpatialAudioAvailable !isBluetoothSetOn");
            return true;
        }

        // A Bluetooth headset with A2DP offload disabled never gets spatial audio.
        if (mA2dpOffloadDisable && EffectUtils.isBluetoothSetOn()) {
            Log.d(TAG, "isSpatialAudioAvailable mA2dpOffloadDisable && isBluetoothSetOn");
            return false;
        }

        boolean isDolby = isDolbyActive();
        boolean isMisound = isMiSoundActive();
        int codec = SystemProperties.getInt("persist.sys.audio.BTCodec", VALUE);
        // The codec check applies only on Bluetooth, so wired headsets always pass it.
        boolean isCodecforSpatial = EffectUtils.isBluetoothSetOn() ? isSupportCodecforSpatial(codec) : true;
        Log.d(TAG, "isSpatialAudioAvailable: isDolbyActive" + isDolby + " isMiSoundActive " + isMisound + " isSupportCodecforSpatial " + isCodecforSpatial);
        // Spatial needs an active engine; with one on, the codec check decides the result.
        if (isDolby || isMisound) {
            return isCodecforSpatial;
        }
        return false;
    }

    @Override
    public boolean isSpatialAudioActive() {
        if (!mIsSpatialSupported) {
            Log.w(TAG, "isSpatialAudioActive Unsupported Device");
            return false;
        }

        boolean active = mSpatializer.isEnabled();
        Log.d(TAG, "isSpatialAudioActive: " + active);
        return mSpatializer.isEnabled();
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
        // With a headset connected, Bluetooth without MiSound support turns all effects off; any
        // other headset only refreshes listeners.
        if (EffectUtils.isHeadSetOn(mContext)) {
            if (EffectUtils.isBluetoothSetOn() && !isBluetoothSupportMisound()) {
                setEffectDeactivate();
            } else {
                notifyEffectChanged();
            }
        } else {
            // Without a headset, MiSound is switched on only when no engine is active, so an
            // existing choice is kept.
            if (!isDolbyActive() && !isMiSoundActive()) {
                setMiSoundActive();
            }
        }
    }

    @Override
    public void setMiSoundActive() {
        Log.d(TAG, "setMiSoundActive");

        if (!mIsMisoundSupported) {
            Log.w(TAG, "setMiSoundActive Unsupported Device");
            return;
        }

        // mIsPauseFresh stays raised for the whole engine switch and is cleared just before
        // notifyEffectChanged.
        mIsPauseFresh = true;
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(true);

        // Spatial is restored only if it was last on and is available under the codec and offload
        // rules, which are checked after MiSound is enabled.
        boolean status = MiEffectUtils.getLastSpatialStatus(mContext);
        boolean available = isSpatialAudioAvailable();
        Log.d(TAG, "isSpatialAudioAvailable: " + available + " getLastSpatialStatus " + status);
        if (isSpatialAudioAvailable() && status) {
            setSpatialAudioActive(true);
        }

        // Records MiSound as the active engine in the effect_implementer global setting.
        Settings.Global.putString(mContext.getContentResolver(), "effect_implementer", "misound");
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

        mIsPauseFresh = true;
        setMiSoundEnableSafely(false);
        setDolbyDsSafely(true);

        // Same restore rule, checked after Dolby is on so availability sees the new engine.
        boolean status = MiEffectUtils.getLastSpatialStatus(mContext);
        boolean available = isSpatialAudioAvailable();
        Log.d(TAG, "isSpatialAudioAvailable: " + available + " getLastSpatialStatus " + status);
        if (isSpatialAudioAvailable() && status) {
            setSpatialAudioActive(true);
        }

        Settings.Global.putString(mContext.getContentResolver(), "effect_implementer", "dolby");
        mIsPauseFresh = false;

        notifyEffectChanged();
    }

    @Override
    public void setEffectDeactivate() {
        Log.d(TAG, "setEffectDeactivate");

        // Raised before spatial is turned off so the saved spatial status survives this
        // deactivation.
        mIsDdactivating = true;

        setSurroundActive(false);
        setSpatialAudioActive(false);
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(false);

        notifyEffectChanged();

        mIsDdactivating = false;
    }

    @Override
    public void setSurroundActive(boolean active) {
        Log.d(TAG, "setSurroundActive: " + active);
        if (!mIsSurroundSupported) {
            Log.w(TAG, "setSurroundActive Unsupported Device");
            return;
        }

        // Skips the toggle, broadcast and notification when the 3D surround status already matches
        // the request.
        if (isSurroundActive() == active) {
            return;
        }

        setMi3DActiveSafely(active);

        Intent i = new Intent();
        i.setAction("com.miui.misound.ACTION_3D_SURROUND_STATE_CHANGED");
        i.putExtra("state", active);
        mContext.sendBroadcast(i);

        notifyEffectChanged();
    }

    @Override
    public void setSpatialAudioActive(boolean active) {
        Log.d(TAG, "setSpatialAudioActive: " + active);
        if (!mIsSpatialSupported) {
            Log.w(TAG, "setSpatialAudioActive Unsupported Device");
            return;
        }

        // The change is asynchronous, so isSpatialAudioActive may lag behind it.
        setSpatialAudioActiveAsync(active);

        // During deactivation the saved status is kept, so the next engine switch can restore
        // spatial audio.
        if (mIsDdactivating) return;
        MiEffectUtils.setLastSpatialStatus(mContext, active);
    }
}
