/*
 * Overlay (compile only): the members that the device framework adds to android.view.View.
 */
package android.view;

import android.app.Activity;
import android.os.IBinder;

public class View {
    public IViewStub.MutableIViewStub mIViewStub;

    public boolean callDragEventHandlerForSystem(DragEvent event) {
        throw new UnsupportedOperationException();
    }

    public Activity getAttachedActivity() {
        throw new UnsupportedOperationException();
    }

    public int getDisabledGestures() {
        throw new UnsupportedOperationException();
    }

    public IBinder getDragToken() {
        throw new UnsupportedOperationException();
    }

    public ViewForceDarkStateStub getForceDarkState() {
        throw new UnsupportedOperationException();
    }

    public boolean isDisableUndoRedo() {
        throw new UnsupportedOperationException();
    }

    public boolean isForceDisableHandwriting() {
        throw new UnsupportedOperationException();
    }

    public void setDisabledGestures(int disabledGestures) {
        throw new UnsupportedOperationException();
    }

    public void setDisableUndoRedo(boolean disableUndoRedo) {
        throw new UnsupportedOperationException();
    }

    public void setForceDisableHandwriting(boolean forceDisableHandwriting) {
        throw new UnsupportedOperationException();
    }
}
