/*
 * Carries extra transition state through parcels and corrects wallpaper modes in closing
 * transitions. TransitionInfoStubImpl holds one disable-animation flag, and the nested
 * MiuiChangeImpl holds an embedding flag and a scale for each change. Each type writes and reads
 * its fields in a fixed order, which the reading side must mirror. adjustWallpaperModeIfNeeded
 * edits the modes of the given transition's changes in place.
 */
package android.window;

import android.app.WindowConfiguration;
import android.os.Parcel;
import android.util.Slog;
import android.view.WindowManager;

import java.util.List;

public class TransitionInfoStubImpl extends TransitionInfoStub {
    private boolean mDisableAnim;

    public TransitionInfoStubImpl() {
        this.mDisableAnim = false;
    }

    /**
     * Reads the single boolean written by writeToParcel; any added field must be written and read
     * in the same order.
     */
    public void readFromParcel(Parcel in) {
        this.mDisableAnim = in.readBoolean();
    }

    public void writeToParcel(Parcel dest) {
        dest.writeBoolean(this.mDisableAnim);
    }

    public boolean isDisableAnim() {
        return this.mDisableAnim;
    }

    public void setDisableAnim(boolean disableAnim) {
        this.mDisableAnim = disableAnim;
    }

    public static class MiuiChangeImpl extends TransitionInfoStub.MiuiChange {
        private boolean mMiuiEmbedding = false;
        /**
         * Stays 1.0 until setScale or readFromParcel changes it.
         */
        private float mScale = 1.0f;

        public float getScale() {
            return this.mScale;
        }

        public boolean isMiuiEmbedding() {
            return this.mMiuiEmbedding;
        }

        /**
         * Boolean first, then float, matching writeToParcel.
         */
        protected void readFromParcel(Parcel parcel) {
            this.mMiuiEmbedding = parcel.readBoolean();
            this.mScale = parcel.readFloat();
        }

        public void setMiuiEmbedding(boolean miuiEmbedding) {
            this.mMiuiEmbedding = miuiEmbedding;
        }

        public void setScale(float scale) {
            this.mScale = scale;
        }

        public String toString() {
            return "MiuiChangeImpl {miuiEmbedding:" + this.mMiuiEmbedding + ", scale:" + this.mScale + "}";
        }

        public void writeToParcel(Parcel parcel) {
            parcel.writeBoolean(this.mMiuiEmbedding);
            parcel.writeFloat(this.mScale);
        }
    }

    public void adjustWallpaperModeIfNeeded(TransitionInfo info) {
        // Starts at 0, which is TRANSIT_NONE and matches neither open nor to-front, so wallpaper
        // changes seen before any home change are left alone.
        int wallpaperMode = 0;
        if (info.getType() == WindowManager.TRANSIT_CLOSE || info.getType() == WindowManager.TRANSIT_TO_BACK) {
            List<TransitionInfo.Change> changes = info.getChanges();
            // List order matters: a home task that shows the wallpaper must come before the
            // wallpaper change, and the latest such home change sets the mode used.
            for (TransitionInfo.Change change : changes) {
                if (change.getTaskInfo() != null && change.getTaskInfo().topActivityType == WindowConfiguration.ACTIVITY_TYPE_HOME && change.hasFlags(TransitionInfo.FLAG_SHOW_WALLPAPER)) {
                    wallpaperMode = change.getMode();
                } else if (change.hasFlags(TransitionInfo.FLAG_IS_WALLPAPER) && (wallpaperMode == WindowManager.TRANSIT_OPEN || wallpaperMode == WindowManager.TRANSIT_TO_FRONT)) {
                    // Only a closing or to-back wallpaper is rewritten. For example, home
                    // TRANSIT_TO_FRONT followed by wallpaper TRANSIT_TO_BACK turns the wallpaper
                    // into TRANSIT_TO_FRONT.
                    if (change.getMode() == WindowManager.TRANSIT_CLOSE || change.getMode() == WindowManager.TRANSIT_TO_BACK) {
                        Slog.d("TransitionInfo", "adjustWallpaperMode from " + WindowManager.transitTypeToString(change.getMode()) + " to " + WindowManager.transitTypeToString(wallpaperMode));
                        change.setMode(wallpaperMode);
                    }
                }
            }
        }
    }
}
