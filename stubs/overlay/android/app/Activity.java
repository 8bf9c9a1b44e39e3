/*
 * Overlay (compile only): the members that the device framework adds to android.app.Activity.
 */
package android.app;

import miui.window.MiuiEmbeddingWindowStub;

public class Activity {
    public ActivityStub mActivityStub;

    public MiuiEmbeddingWindowStub.EmbeddingScaleParameter getEmbeddingScaleParameter() {
        throw new UnsupportedOperationException();
    }
}
