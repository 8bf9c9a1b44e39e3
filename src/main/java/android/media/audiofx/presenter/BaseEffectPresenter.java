package android.media.audiofx.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Spatializer;
import android.media.audiofx.EffectUtils;
import android.media.audiofx.MiEffectUtils;
import android.os.SystemProperties;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the platform presenters share: the support flags read at construction, and the switches of
 * the effect engines behind the audio HAL. Dolby, MiSound and Mi3D are turned on and off through
 * HAL parameters ("Safely": a failing engine is logged, not thrown), and the Spatializer is
 * switched on a thread of its own. Each presenter decides how the effects combine.
 */
public abstract class BaseEffectPresenter {
    private static final String TAG = BaseEffectPresenter.class.getName();

    /** Broadcast after an effect changed, while no switch is in progress. */
    public static final String ACTION_EFFECT_CHANGED = "com.miui.misound.ACTION_EFFECT_CHANGED";

    private static final String PARAM_DOLBY = "dolby_effect_enable";
    private static final String PARAM_MISOUND = "misound_effect_enable";
    private static final String PARAM_MI3D = "3d_surround_enable";
    private static final String PROP_MI3D = "persist.vendor.audio.3dsurround.enable";

    protected final Context mContext;
    protected final AudioManager mAudioManager;
    protected final Spatializer mSpatializer;
    protected boolean mIsDolbySupported;
    protected boolean mIsMisoundSupported;
    protected boolean mIsSurroundSupported;
    protected boolean mIsSpatialSupported;
    /** While true, a switch of several engines is running and changes are not broadcast. */
    protected boolean mIsPauseFresh;

    private final ExecutorService mSpatialExecutor = Executors.newSingleThreadExecutor();

    public BaseEffectPresenter(Context context) {
        mContext = context;
        mAudioManager = context.getSystemService(AudioManager.class);
        mSpatializer = mAudioManager.getSpatializer();
        mIsDolbySupported = EffectUtils.isSupportDolby();
        try {
            mIsMisoundSupported = EffectUtils.isSupportMiSound(context);
        } catch (RuntimeException e) {
            Log.w(TAG, "MiSound is not installed", e);
            mIsMisoundSupported = false;
        }
        mIsSurroundSupported = EffectUtils.isSupportSurround();
        mIsSpatialSupported = MiEffectUtils.isSupportSpatialAudio();
    }

    public abstract boolean isSurroundAvailable();

    public abstract boolean isSurroundActive();

    public abstract boolean isSpatialAudioAvailable();

    public abstract boolean isSpatialAudioActive();

    public abstract boolean isNoneAvailable();

    public abstract boolean isNoneActive();

    public abstract void onDeviceChange();

    public abstract void setMiSoundActive();

    public abstract void setDolbyActive();

    public abstract void setEffectDeactivate();

    public abstract void setSurroundActive(boolean active);

    public abstract void setSpatialAudioActive(boolean active);

    public boolean isDolbyAvailable() {
        return mIsDolbySupported;
    }

    public boolean isMiSoundAvailable() {
        return mIsMisoundSupported;
    }

    public boolean isDolbyActive() {
        return mIsDolbySupported && isParameterOn(PARAM_DOLBY);
    }

    public boolean isMiSoundActive() {
        return mIsMisoundSupported && isParameterOn(PARAM_MISOUND);
    }

    /** "None" can be chosen when there is an effect to turn off. */
    public boolean isSupportNone() {
        return mIsDolbySupported || mIsMisoundSupported;
    }

    public boolean isSupportDolby() {
        return mIsDolbySupported;
    }

    public boolean isSupportMiSound() {
        return mIsMisoundSupported;
    }

    public boolean isSupportSurround() {
        return mIsSurroundSupported;
    }

    public boolean isSupportSpatialAudio() {
        return mIsSpatialSupported;
    }

    public boolean isSupportAudioEnhancer() {
        return EffectUtils.isSupportAudioEnhancer();
    }

    /** A new Bluetooth codec may change which effects are available. */
    public void onBtCodecChange(int codec) {
        Log.d(TAG, "onBtCodecChange: " + codec);
        notifyEffectChanged();
    }

    public void release() {
        mSpatialExecutor.shutdown();
    }

    public void setDolbyMovieActiveSafely(boolean active) {
        setParameterSafely("dolby_movie_enable=" + active);
    }

    public void setDialogEnhancerAmount(int amount) {
        setParameterSafely("dolby_dialog_enhancer_amount=" + amount);
    }

    public void setDialogEnhancerEnabled(boolean enabled) {
        setParameterSafely("dolby_dialog_enhancer_enable=" + enabled);
    }

    /** The gains of the equalizer bands, in band order. */
    public void setGeqBandGainsForDolbySpatializer(int[] bandGains) {
        StringBuilder gains = new StringBuilder();
        for (int gain : bandGains) {
            gains.append(gains.length() == 0 ? "" : ",").append(gain);
        }
        setParameterSafely("dolby_geq_band_gains=" + gains);
    }

    public void setHeadphoneVirtualizerEnabled(boolean enabled) {
        setParameterSafely("dolby_headphone_virtualizer_enable=" + enabled);
    }

    public void setStereoWideningAmount(int widenId, int amount) {
        setParameterSafely("dolby_stereo_widening=" + widenId + "," + amount);
    }

    protected void notifyEffectChanged() {
        if (mIsPauseFresh) {
            return;
        }
        mContext.sendBroadcast(new Intent(ACTION_EFFECT_CHANGED));
    }

    protected void setDolbyDsSafely(boolean on) {
        setParameterSafely(PARAM_DOLBY + "=" + on);
    }

    protected void setMiSoundEnableSafely(boolean on) {
        setParameterSafely(PARAM_MISOUND + "=" + on);
    }

    /** Mi3D reads its state from the property that MiEffectUtils.get3dSurroundStatus reads. */
    protected void setMi3DActiveSafely(boolean on) {
        setParameterSafely(PARAM_MI3D + "=" + on);
        try {
            SystemProperties.set(PROP_MI3D, String.valueOf(on));
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot store the Mi3D state", e);
        }
    }

    /** Chooses the Dolby tuning of an output route and the profile used on it. */
    protected void setDolbyTuningDeviceSafely(int tuning, String id) {
        setParameterSafely("dolby_tuning_device=" + tuning + ";dolby_tuning_id=" + id);
    }

    protected void setSpatialAudioActiveAsync(boolean active) {
        mSpatialExecutor.execute(() -> {
            try {
                mSpatializer.setEnabled(active);
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot switch the spatializer", e);
            }
        });
    }

    private boolean isParameterOn(String key) {
        String reply = mAudioManager.getParameters(key);
        return reply != null && reply.contains(key + "=true");
    }

    private void setParameterSafely(String keyValues) {
        try {
            mAudioManager.setParameters(keyValues);
        } catch (RuntimeException e) {
            Log.w(TAG, "Effect engine refused " + keyValues, e);
        }
    }
}
