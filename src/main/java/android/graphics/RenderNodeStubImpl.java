/*
 * Connects a RenderNode to native queries in the forcedarkimpl library and to its host View's
 * force-dark state. init must run first, because every native call passes mNativeRenderNode.
 * setHostView then records the view and its foreground flag. Those two values decide whether
 * setForceDarkAllowed acts and whether the recording hooks notify ForceDarkHelperStub.
 */
package android.graphics;

import android.view.ForceDarkHelperStub;
import android.view.View;

import dalvik.annotation.optimization.CriticalNative;

public class RenderNodeStubImpl extends RenderNodeStub {
    private long mNativeRenderNode;
    private RenderNode mRenderNode;
    private View mHostView;
    private boolean mIsForeground;

    static {
        // The library loads in the static initializer, so the native methods below are available
        // before any instance calls them.
        System.loadLibrary("forcedarkimpl");
    }

    @CriticalNative
    private static native void nSetIsForeground(long renderNode, boolean isForeground);

    @CriticalNative
    private static native boolean nHasText(long renderNode);

    @CriticalNative
    private static native int nGetUsageHint(long renderNode);

    @CriticalNative
    private static native int nGetForceDarkUsageHint(long renderNode);

    @CriticalNative
    private static native int nGetBitmapStreams(long renderNode);

    public void init(RenderNode renderNode, long nativeRenderNode) {
        this.mRenderNode = renderNode;
        this.mNativeRenderNode = nativeRenderNode;
    }

    /**
     * The foreground flag is also pushed to the native node, which keeps the Java and native sides
     * in agreement.
     */
    public void setHostView(View view, boolean isForeground) {
        this.mHostView = view;
        this.mIsForeground = isForeground;
        nSetIsForeground(mNativeRenderNode, isForeground);
    }

    public boolean hasText() {
        return nHasText(mNativeRenderNode);
    }

    public int getUsageHint() {
        return nGetUsageHint(mNativeRenderNode);
    }

    public int getForceDarkUsageHint() {
        return nGetForceDarkUsageHint(mNativeRenderNode);
    }

    /**
     * The request is dropped silently unless a host view exists and was marked foreground by
     * setHostView.
     */
    public void setForceDarkAllowed(boolean forceDarkAllowed) {
        if (mHostView == null || !mIsForeground) {
            return;
        }
        mHostView.getForceDarkState().setForceDarkAllowed(forceDarkAllowed);
    }

    /**
     * Reads the view's current force-dark permission when recording begins and passes it, together
     * with the canvas, to the shared helper. endRecording does the same after drawing.
     */
    public void beginRecording(RecordingCanvas canvas) {
        if (mHostView != null) {
            boolean forceDarkAllowed = mHostView.isForceDarkAllowed();
            ForceDarkHelperStub.getInstance().updateForceDarkBeginRecording(mHostView, forceDarkAllowed, canvas);
        }
    }

    public void endRecording(RecordingCanvas canvas) {
        if (mHostView != null) {
            boolean forceDarkAllowed = mHostView.isForceDarkAllowed();
            ForceDarkHelperStub.getInstance().updateForceDarkEndRecording(mHostView, forceDarkAllowed, canvas);
        }
    }

    public int getBitmapStreams() {
        return nGetBitmapStreams(mNativeRenderNode);
    }
}
