/*
 * Stand-in for the device framework's miui.window.MiuiEmbeddingWindowStub (host code): only its
 * nested EmbeddingScaleParameter, the scale and bounds of an embedded activity window that
 * Activity.getEmbeddingScaleParameter() returns.
 */
package miui.window;

import android.graphics.Rect;

public class MiuiEmbeddingWindowStub {
    /** The scale of an embedded window and its bounds on screen. */
    public static class EmbeddingScaleParameter {
        public Rect bounds;
        public float scale;
    }
}
