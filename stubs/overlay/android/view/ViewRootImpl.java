/*
 * Overlay (compile only): the members that the device framework adds to android.view.ViewRootImpl.
 */
package android.view;

public final class ViewRootImpl {
    public WindowInsets getOrigWindowInsets() {
        throw new UnsupportedOperationException();
    }

    public void setHandWritingCurrentKeyboardType(int keyboardType) {
        throw new UnsupportedOperationException();
    }
}
