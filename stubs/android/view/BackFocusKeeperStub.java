/*
 * Stand-in for the device framework's hook interface android.view.BackFocusKeeperStub (host code):
 * the members that BackFocusKeeperStubImpl implements. It is a window-focus listener, since the
 * Impl registers itself on the ViewTreeObserver.
 */
package android.view;

import android.os.Handler;

public interface BackFocusKeeperStub extends ViewTreeObserver.OnWindowFocusChangeListener {
    void attach(ViewTreeObserver viewTreeObserver);

    void detach(ViewTreeObserver viewTreeObserver);

    void setOnBackInvokedCallbackIfUnFocused(Handler handler, Runnable callback);
}
