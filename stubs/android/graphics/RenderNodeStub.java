/*
 * Stand-in for the device framework's hook android.graphics.RenderNodeStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

import android.view.View;

public abstract class RenderNodeStub {
    public abstract void init(RenderNode renderNode, long nativeRenderNode);

    public abstract void setHostView(View view, boolean isForeground);

    public abstract boolean hasText();

    public abstract int getUsageHint();

    public abstract int getForceDarkUsageHint();

    public abstract void setForceDarkAllowed(boolean forceDarkAllowed);

    public abstract void beginRecording(RecordingCanvas canvas);

    public abstract void endRecording(RecordingCanvas canvas);

    public abstract int getBitmapStreams();
}
