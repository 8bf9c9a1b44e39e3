/*
 * Stand-in for the device framework's hook class android.window.TransitionInfoStub (host code): the
 * members that TransitionInfoStubImpl overrides, with the per-change hook MiuiChange.
 */
package android.window;

import android.os.Parcel;

public abstract class TransitionInfoStub {
    public void adjustWallpaperModeIfNeeded(TransitionInfo info) {
    }

    public boolean isDisableAnim() {
        return false;
    }

    public void readFromParcel(Parcel in) {
    }

    public void setDisableAnim(boolean disableAnim) {
    }

    public void writeToParcel(Parcel dest) {
    }

    /** The extra state of one TransitionInfo.Change. */
    public abstract static class MiuiChange {
        public float getScale() {
            return 1.0f;
        }

        public boolean isMiuiEmbedding() {
            return false;
        }

        protected void readFromParcel(Parcel parcel) {
        }

        public void setMiuiEmbedding(boolean miuiEmbedding) {
        }

        public void setScale(float scale) {
        }

        public void writeToParcel(Parcel parcel) {
        }
    }
}
