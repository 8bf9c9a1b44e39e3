/*
 * Presents effect choices on a platform that uses Android's Spatializer for spatial audio and a
 * separate 3D-surround status for surround. Surround and spatial are offered only while Dolby or
 * MiSound is on, and each is gated by an inherited support flag. Switching to MiSound or Dolby
 * turns the other engine off, restores spatial audio if it was last on, and records the engine in
 * the effect_implementer global setting. Deactivation turns all four effects off, while
 * mIsDdactivating keeps the remembered spatial status for the next restore.
 */
package android.media.audiofx.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.EffectUtils;
import android.media.audiofx.MiEffectUtils;
import android.provider.Settings;
import android.util.Log;

public class FranklinEffectPresenter extends BaseEffectPresenter {
    public static final String TAG = FranklinEffectPresenter.class.getName();
    /**
     * True only while setEffectDeactivate runs; setSpatialAudioActive then skips saving the last
     * spatial status, so a later engine switch can restore it.
     */
    private boolean mIsDdactivating;

    public FranklinEffectPresenter(Context context) {
        super(context);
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

    @Override
    public boolean isSpatialAudioAvailable() {
        if (!mIsSpatialSupported) {
            Log.w(TAG, "isSpatialAudioAvailable Unsupported Device");
            return false;
        }

        boolean isDolby = isDolbyActive();
        boolean isMisound = isMiSoundActive();
        Log.d(TAG, "isSpatialAudioAvailable: isDolbyActive" + isDolby + " isMiSoundActive " + isMisound);
        return isDolby || isMisound;
    }

    @Override
    public boolean isSpatialAudioActive() {
        if (!mIsSpatialSupported) {
            Log.w(TAG, "isSpatialAudioActive Unsupported Device");
            return false;
        }

        // Spatial state comes from the platform Spatializer, not from a setting this class writes.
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
        // None counts as active only when both engines and both spatial modes are off.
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

        // mIsPauseFresh stays raised for the whole engine switch and is cleared just before
        // notifyEffectChanged.
        mIsPauseFresh = true;
        setDolbyDsSafely(false);
        setMiSoundEnableSafely(true);

        // Spatial is restored only if it was on when last set by the user and is available now
        // that MiSound is on. Example: saved status true, spatial supported and MiSound active
        // call setSpatialAudioActive(true).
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

        // Same restore rule as for MiSound, checked after Dolby has been turned on so availability
        // sees the new engine.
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

        // The change is handed to the inherited asynchronous setter, so isSpatialAudioActive may
        // not reflect it at once.
        setSpatialAudioActiveAsync(active);

        // During deactivation the saved status is left as it was, so the next engine switch can
        // turn spatial back on.
        if (mIsDdactivating) return;
        MiEffectUtils.setLastSpatialStatus(mContext, active);
    }
}
