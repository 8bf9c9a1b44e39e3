/*
 * Overlay: the members that the device framework adds to android.view.View and its AttachInfo.
 * The per-view hook mIViewStub and the force-dark state are made by the device's View constructor
 * (here the host's part does it); the handwriting flags, the drag token of the window's drag and
 * the mirror drag state keep their values.
 */
package android.view;

import android.app.Activity;
import android.os.IBinder;

public class View {
    public IViewStub.MutableIViewStub mIViewStub;
    private ViewForceDarkStateStub mForceDarkState;
    private int mDisabledGestures;
    private boolean mDisableUndoRedo;
    private boolean mForceDisableHandwriting;
    private int mBackgroundBlurRadius;
    private float[] mBackgroundBlurCornerRadii;
    private int[][] mBackgroundBlendModes;

    public boolean callDragEventHandlerForSystem(DragEvent event) {
        return callDragEventHandler(event);
    }

    public Activity getAttachedActivity() {
        return IViewStub.getInstance().getAttachedActivity(this);
    }

    public int getDisabledGestures() {
        return mDisabledGestures;
    }

    public IBinder getDragToken() {
        return mAttachInfo != null ? mAttachInfo.mDragToken : null;
    }

    public ViewForceDarkStateStub getForceDarkState() {
        return mForceDarkState;
    }

    public boolean isDisableUndoRedo() {
        return mDisableUndoRedo;
    }

    public boolean isForceDisableHandwriting() {
        return mForceDisableHandwriting;
    }

    /** Blurs what lies behind the view's background with the given radius, corners and blends. */
    public void setBackgroundBlur(int radius, float[] cornerRadii, int[][] blendModes) {
        mBackgroundBlurRadius = radius;
        mBackgroundBlurCornerRadii = cornerRadii;
        mBackgroundBlendModes = blendModes;
    }

    public void setDisabledGestures(int disabledGestures) {
        mDisabledGestures = disabledGestures;
    }

    public void setDisableUndoRedo(boolean disableUndoRedo) {
        mDisableUndoRedo = disableUndoRedo;
    }

    public void setForceDisableHandwriting(boolean forceDisableHandwriting) {
        mForceDisableHandwriting = forceDisableHandwriting;
    }

    // stock, declared for the bodies above
    AttachInfo mAttachInfo;

    final boolean callDragEventHandler(DragEvent event) {
        return false;
    }

    static final class AttachInfo {
        IBinder mDragToken;
        IBinder mMirrorDragToken;
        int mLastMirrorShadowX;
        int mLastMirrorShadowY;
    }
}
