/*
 * Animates horizontal translation while clipping against a fixed source rect, keeping the current
 * vertical translation of the matrix.
 */
package android.view.animation;

import android.graphics.Rect;

public class TranslateXWithClipAnimation extends TranslateXAnimation {
    /**
     * Null disables clipping.
     */
    Rect mSourceRect;

    public TranslateXWithClipAnimation(float fromXDelta, float toXDelta, Rect rect) {
        super(fromXDelta, toXDelta);
        this.mSourceRect = rect;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The current matrix values are read first so the Y translation (index 5, MTRANS_Y)
        // survives setTranslate.
        t.getMatrix().getValues(this.mTmpValues);
        float dx = this.mFromXDelta + ((this.mToXDelta - this.mFromXDelta) * interpolatedTime);
        t.getMatrix().setTranslate(dx, this.mTmpValues[5]);
        // A non-zero left edge takes precedence and is shifted by −dx, so left 100 with dx 30
        // clips from 70. Otherwise a non-zero right edge shifts instead, and with both edges zero
        // no clip is set.
        if (this.mSourceRect != null && this.mSourceRect.left != 0) {
            t.setClipRect(new Rect((int) (this.mSourceRect.left - dx), this.mSourceRect.top, this.mSourceRect.right, this.mSourceRect.bottom));
        } else if (this.mSourceRect != null && this.mSourceRect.right != 0) {
            t.setClipRect(new Rect(this.mSourceRect.left, this.mSourceRect.top, (int) (this.mSourceRect.right - dx), this.mSourceRect.bottom));
        }
    }
}
