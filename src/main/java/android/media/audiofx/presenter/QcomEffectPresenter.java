/*
 * Switches the device audio effects (Dolby, MiSound, 3D surround and spatial audio) and reports
 * which of them are on or can be turned on. Each query or setter first checks a support flag from
 * the base presenter, and on an unsupported device it returns false or does nothing. Activating
 * Dolby or MiSound turns the other engine off first, restores spatial audio if the user last left
 * it on, records the chosen engine in a global setting and notifies listeners. Surround and
 * spatial audio can only be offered while Dolby or MiSound is active.
 */
package android.media.audiofx.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.EffectUtils;
import android.media.audiofx.MiEffectUtils;
import android.provider.Settings;
import android.util.Log;

public class QcomEffectPresenter extends BaseEffectPresenter {

    public static final String TAG = QcomEffectPresenter.class.getName();
    /**
     * True only while setEffectDeactivate runs, so setSpatialAudioActive can tell a full shutdown
     * from a user change.
     */
    private boolean mIsDdactivating;

    public QcomEffectPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isNoneActive() {
        // Each check returns false on an unsupported device, so an effect the device lacks never
        // keeps this from being true.
        return !isDolbyActive() && !isMiSoundActive() && !isSurroundActive() && !isSpatialAudioActive();
    }

    @Override
    public boolean isNoneAvailable() {
        // Depends only on whether a headset is connected, not on which effects are on.
        return EffectUtils.isHeadSetOn(mContext);
    }

    @Override
    public boolean isSpatialAudioActive() {
        if (!mIsSpatialSupported) {
            Log.w(TAG, "isSpatialAudioActive Unsupported Device");
            return false;
        }
        boolean isEnable = mSpatializer.isEnabled();
        Log.d(TAG, "isSpatialAudioActive: " + isEnable);
        return mSpatializer.isEnabled();
    }

    @Override
    public boolean isSpatialAudioAvailable() {
        if (!mIsSpatialSupported) {
            Log.w(TAG, "isSpatialAudioAvailable Unsupported Device");
            return false;
        }
        final boolean isDolbyActive = isDolbyActive();
        final boolean isMiSoundActive = isMiSoundActive();
        Log.d(TAG, "isSpatialAudioAvailable: isDolbyActive" + isDolbyActive +
                " isMiSoundActive " + isMiSoundActive);
        // Spatial audio sits on top of an engine, so for example Dolby off and MiSound on gives
        // true.
        return isDolbyActive || isMiSoundActive;
    }

    @Override
    public boolean isSurroundActive() {
        if (!mIsSurroundSupported) {
            Log.w(TAG, "isSurroundActive Unsupported Device");
            return false;
        }
        boolean surroundState = MiEffectUtils.get3dSurroundStatus();
        Log.d(TAG, "isSurroundActive: " + surroundState);
        return surroundState;
    }

    @Override
    public boolean isSurroundAvailable() {
        if (!mIsSurroundSupported) {
            Log.w(TAG, "isSurroundAvailable Unsupported Device");
            return false;
        }
        final boolean isDolbyActive = isDolbyActive();
        final boolean isMiSoundActive = isMiSoundActive();
        Log.d(TAG, "isSurroundAvailable: isDolbyActive" + isDolbyActive +
                " isMiSoundActive " + isMiSoundActive);
        return isDolbyActive || isMiSoundActive;
    }

    @Override
    public void onDeviceChange() {
        Log.d(TAG, "onDeviceChange");
    }

    @Override
    public void setDolbyActive() {
        Log.d(TAG, "setDolbyActive");
        if (!mIsDolbySupported) {
            Log.w(TAG, "setDolbyActive Unsupported Device");
            return;
        }
        mIsPauseFresh = true;
        // MiSound is disabled before Dolby is enabled, so the two engines are not switched on
        // together.
        setMiSoundEnableSafely(false);
        setDolbyDsSafely(true);
        final boolean lastState = MiEffectUtils.getLastSpatialStatus(mContext);
        Log.d(TAG, "isSpatialAudioAvailable: " + isSpatialAudioAvailable() + " getLastSpatialStatus " + lastState);
        // Spatial audio comes back only if its saved status is true and an engine now reports
        // active.
        if (isSpatialAudioAvailable() && lastState) {
            setSpatialAudioActive(true);
        }
        // Stores "dolby" under the global key effect_implementer, the same key setMiSoundActive
        // writes "misound" to.
        Settings.Global.putString(mContext.getContentResolver(), "effect_implementer", "dolby");
        mIsPauseFresh = false;
        notifyEffectChanged();
    }

    @Override
    public void setEffectDeactivate() {
        Log.d(TAG, "setEffectDeactivate");
        // The flag is set before the four switch-offs so the spatial switch-off below leaves the
        // saved spatial status untouched.
        mIsDdactivating = true;
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(false);
        setSurroundActive(false);
        setSpatialAudioActive(false);
        notifyEffectChanged();
        // Cleared only after listeners are notified, so the flag covers the whole shutdown.
        mIsDdactivating = false;
    }

    @Override
    public void setMiSoundActive() {
        Log.d(TAG, "setMiSoundActive");
        if (!mIsMisoundSupported) {
            Log.w(TAG, "setMiSoundActive Unsupported Device");
            return;
        }
        mIsPauseFresh = true;
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(true);
        final boolean lastState = MiEffectUtils.getLastSpatialStatus(mContext);
        Log.d(TAG, "isSpatialAudioAvailable: " + isSpatialAudioAvailable() + " getLastSpatialStatus " + lastState);
        if (isSpatialAudioAvailable() && lastState) {
            setSpatialAudioActive(true);
        }
        Settings.Global.putString(mContext.getContentResolver(), "effect_implementer", "misound");
        mIsPauseFresh = false;
        notifyEffectChanged();
    }

    @Override
    public void setSpatialAudioActive(boolean isActive) {
        Log.d(TAG, "setSpatialAudioActive: " + isActive);
        if (!mIsSpatialSupported) {
            Log.w(TAG, "setSpatialAudioActive Unsupported Device");
            return;
        }
        setSpatialAudioActiveAsync(isActive);
        // The last spatial state is kept only for user changes, not for a full deactivation
        if (!mIsDdactivating) {
            MiEffectUtils.setLastSpatialStatus(mContext, isActive);
        }
    }

    @Override
    public void setSurroundActive(boolean isActive) {
        Log.d(TAG, "setSurroundActive: " + isActive);
        if (!mIsSurroundSupported) {
            Log.w(TAG, "setSurroundActive Unsupported Device");
            return;
        }
        boolean surroundState = isSurroundActive();
        // A request that matches the current state returns here, so no broadcast or notification
        // is sent.
        if (surroundState == isActive) {
            return;
        }
        setMi3DActiveSafely(isActive);
        // The broadcast carries the new state as the boolean extra "state" for listeners outside
        // this class.
        Intent intent = new Intent();
        intent.setAction("com.miui.misound.ACTION_3D_SURROUND_STATE_CHANGED");
        intent.putExtra("state", isActive);
        mContext.sendBroadcast(intent);
        notifyEffectChanged();
    }
}
