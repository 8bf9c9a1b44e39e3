/*
 * Picks one effect presenter per process and routes named effect requests to it. The constructor
 * tests the EffectUtils platform checks in a fixed order and keeps the first match in mPresenter.
 * Every public method then turns an EFFECT_* string into the matching presenter call. The query
 * methods return false when no presenter exists, while the setters and change notifications call
 * mPresenter directly. release() drops both the presenter and the shared instance, so the next
 * getInstance builds a fresh one.
 */
package android.media.audiofx;

import android.content.Context;
import android.media.audiofx.presenter.ADSPSpatialPresenter;
import android.media.audiofx.presenter.BaseEffectPresenter;
import android.media.audiofx.presenter.FranklinEffectPresenter;
import android.media.audiofx.presenter.MTKEffectPresenter;
import android.media.audiofx.presenter.QcomEffectPresenter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AudioEffectCenter {
    private static final String TAG = AudioEffectCenter.class.getName();

    public static final String EFFECT_NONE = "none";
    public static final String EFFECT_DOLBY = "dolby";
    public static final String EFFECT_MISOUND = "misound";
    public static final String EFFECT_SURROUND = "surround";
    public static final String EFFECT_SPATIAL_AUDIO = "spatial";
    /**
     * Chosen once in the constructor and cleared by release(); it is null when no platform check
     * matched.
     */
    private BaseEffectPresenter mPresenter;

    /**
     * This is volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object, as double-checked locking requires.
     */
    private static volatile AudioEffectCenter mCenter;

    private AudioEffectCenter() {}

    private AudioEffectCenter(Context context) {
        Log.d(TAG, "Create AudioEffectCenter " + EffectUtils.isFranklinPlatform());
        // The ADSP spatial property is tested before the platform checks, so a device that sets it
        // gets ADSPSpatialPresenter whatever its hardware; only the first true check counts.
        if (EffectUtils.isSupportADSPSpatial()) {
            mPresenter = new ADSPSpatialPresenter(context);
        } else if (EffectUtils.isQcomPlatform()) {
            mPresenter = new QcomEffectPresenter(context);
        } else if (EffectUtils.isMTKPlatform()) {
            mPresenter = new MTKEffectPresenter(context);
        } else if (EffectUtils.isFranklinPlatform()) {
            mPresenter = new FranklinEffectPresenter(context);
        } else {
            // No presenter is created here, so mPresenter stays null; release() and the effect
            // queries check for that.
            Log.e(TAG, "Unsupported Device");
        }
    }

    /**
     * The context is used only on the call that creates the instance. Later calls return the
     * existing object and ignore their argument until release() clears it.
     */
    public static AudioEffectCenter getInstance(Context context) {
        if (mCenter == null) {
            synchronized(AudioEffectCenter.class) {
                // Rechecked under the lock because another thread may have created the instance
                // between the first check and acquiring the monitor.
                if (mCenter == null) {
                    mCenter = new AudioEffectCenter(context);
                }
            }
        }
        return mCenter;
    }

    /**
     * Return supported sound effect list, members:
     * {@link #EFFECT_DOLBY} {@link #EFFECT_MISOUND} {@link #EFFECT_SURROUND}
     * {@link #EFFECT_SPATIAL_AUDIO} {@link #EFFECT_NONE}
     * @return Supported audio effect list.
     */
    public List<String> getSupportedAudioEffects() {
        // The result order is fixed: DOLBY, MISOUND, SURROUND, SPATIAL_AUDIO, then NONE, each
        // added only if isEffectSupported accepts it. With no presenter the list is empty.
        List<String> effects = new ArrayList<>();
        if (isEffectSupported(EFFECT_DOLBY)) {
            effects.add(EFFECT_DOLBY);
        }
        if (isEffectSupported(EFFECT_MISOUND)) {
            effects.add(EFFECT_MISOUND);
        }
        if (isEffectSupported(EFFECT_SURROUND)) {
            effects.add(EFFECT_SURROUND);
        }
        if (isEffectSupported(EFFECT_SPATIAL_AUDIO)) {
            effects.add(EFFECT_SPATIAL_AUDIO);
        }
        if (isEffectSupported(EFFECT_NONE)) {
            effects.add(EFFECT_NONE);
        }
        return effects;
    }

    public boolean isEffectActive(String effect) {
        boolean active = false;
        // With no presenter, every effect reports inactive rather than failing.
        if (mPresenter == null) {
            return active;
        }
        switch (effect) {
            case EFFECT_NONE:
                active = mPresenter.isNoneActive();
                break;
            case EFFECT_DOLBY:
                active = mPresenter.isDolbyActive();
                break;
            case EFFECT_MISOUND:
                active = mPresenter.isMiSoundActive();
                break;
            case EFFECT_SURROUND:
                active = mPresenter.isSurroundActive();
                break;
            case EFFECT_SPATIAL_AUDIO:
                active = mPresenter.isSpatialAudioActive();
                break;
            // Unknown names are logged and leave the result false.
            default:
                Log.e(TAG, "Unsupported effect");
                break;
        }

        return active;
    }

    public boolean isEffectAvailable(String effect) {
        boolean available = false;
        if (mPresenter == null) {
            return available;
        }
        // Same name-to-call mapping as isEffectActive, but routed to the presenter's availability
        // queries instead of its active-state queries.
        switch (effect) {
            case EFFECT_NONE:
                available = mPresenter.isNoneAvailable();
                break;
            case EFFECT_DOLBY:
                available = mPresenter.isDolbyAvailable();
                break;
            case EFFECT_MISOUND:
                available = mPresenter.isMiSoundAvailable();
                break;
            case EFFECT_SURROUND:
                available = mPresenter.isSurroundAvailable();
                break;
            case EFFECT_SPATIAL_AUDIO:
                available = mPresenter.isSpatialAudioAvailable();
                break;
            default:
                Log.e(TAG, "Unsupported effect");
                break;
        }
        return available;
    }

    public boolean isEffectSupported(String effect) {
        boolean supported = false;
        if (mPresenter == null) {
            return supported;
        }
        // Unlike the other two lookups there is no default branch, so an unrecognised name returns
        // false without a log entry.
        switch (effect) {
            case EFFECT_NONE:
                supported = mPresenter.isSupportNone();
                break;
            case EFFECT_DOLBY:
                supported = mPresenter.isSupportDolby();
                break;
            case EFFECT_MISOUND:
                supported = mPresenter.isSupportMiSound();
                break;
            case EFFECT_SURROUND:
                supported = mPresenter.isSupportSurround();
                break;
            case EFFECT_SPATIAL_AUDIO:
                supported = mPresenter.isSupportSpatialAudio();
                break;
        }

        return supported;
    }

    public boolean isSupportAudioEnhancer() {
        // The short-circuit keeps the presenter call from running when no presenter was created.
        return mPresenter != null && mPresenter.isSupportAudioEnhancer();
    }

    /**
     * Notifies the presenter that the bluetooth codec changed.
     *
     * @param codec bluetooth codec type
     */
    public void onBtCodecChange(int codec) {
        mPresenter.onBtCodecChange(codec);
    }

    /**
     * Notifies the presenter that the audio device changed.
     */
    public void onDeviceChanged() {
        mPresenter.onDeviceChange();
    }

    /**
     * The presenter is released once and then cleared, so a repeated call does nothing more.
     * Clearing mCenter makes getInstance build a new instance, while callers still holding this
     * one get false from its queries.
     */
    public void release() {
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        mCenter = null;
    }

    /**
     * Sets the Dolby movie state through the presenter.
     *
     * @param value the Dolby movie state
     */
    public void setDolbyMovieActive(boolean value) {
        mPresenter.setDolbyMovieActiveSafely(value);
    }

    public void setEffectActive(String effect, boolean active) {
        // EFFECT_NONE ignores active and always deactivates. EFFECT_DOLBY and EFFECT_MISOUND act
        // as a pair, so turning one off turns the other on, while surround and spatial audio take
        // the flag directly.
        switch (effect) {
            case EFFECT_NONE:
                mPresenter.setEffectDeactivate();
                break;
            case EFFECT_DOLBY:
                if (active) {
                    mPresenter.setDolbyActive();
                } else {
                    // Turning Dolby off switches to MiSound
                    mPresenter.setMiSoundActive();
                }
                break;
            case EFFECT_MISOUND:
                if (active) {
                    mPresenter.setMiSoundActive();
                } else {
                    // Mirrors the EFFECT_DOLBY branch: deactivating EFFECT_MISOUND selects
                    // EFFECT_DOLBY.
                    mPresenter.setDolbyActive();
                }
                break;
            case EFFECT_SURROUND:
                mPresenter.setSurroundActive(active);
                break;
            case EFFECT_SPATIAL_AUDIO:
                mPresenter.setSpatialAudioActive(active);
                break;
            default:
                Log.e(TAG, "Unsupported effect");
                break;
        }
    }

    public void setDialogEnhancerAmount(int value) {
        mPresenter.setDialogEnhancerAmount(value);
    }

    public void setDialogEnhancerEnabled(boolean enabled) {
        mPresenter.setDialogEnhancerEnabled(enabled);
    }

    public void setGeqBandGainsForDolbySpatializer(int[] bandGains) {
        mPresenter.setGeqBandGainsForDolbySpatializer(bandGains);
    }

    public void setHeadphoneVirtualizerEnabled(boolean enabled) {
        mPresenter.setHeadphoneVirtualizerEnabled(enabled);
    }

    /**
     * Set the headphone stereo widening effect strength.
     *
     * @param widenId widening id
     * @param ret effect ret
     */
    public void setStereoWideningAmount(int widenId, int ret) {
        // Both values are passed through unchanged; what widenId and ret mean is decided by the
        // presenter.
        mPresenter.setStereoWideningAmount(widenId,ret);
    }
}
