/*
 * Overlay: the members that the device framework adds to android.app.Activity. An activity that
 * the device has not embedded is shown at full scale.
 */
package android.app;

import android.graphics.Rect;

import miui.window.MiuiEmbeddingWindowStub;

public class Activity {
    public ActivityStub mActivityStub;
    private MiuiEmbeddingWindowStub.EmbeddingScaleParameter mEmbeddingScaleParameter;

    public MiuiEmbeddingWindowStub.EmbeddingScaleParameter getEmbeddingScaleParameter() {
        if (mEmbeddingScaleParameter == null) {
            mEmbeddingScaleParameter = new MiuiEmbeddingWindowStub.EmbeddingScaleParameter();
            mEmbeddingScaleParameter.bounds = new Rect();
            mEmbeddingScaleParameter.scale = 1.0f;
        }
        return mEmbeddingScaleParameter;
    }
}
