/*
 * Overlay: the members that the device framework adds to android.view.ViewRootImpl: the window's
 * insets as given (before the device adapts them to the cutout), the handwriting keyboard type,
 * and whether the window needs a surface (it is shown).
 */
package android.view;

public final class ViewRootImpl {
    private int mHandWritingCurrentKeyboardType;

    public WindowInsets getOrigWindowInsets() {
        return getWindowInsets(false);
    }

    public boolean needSurface() {
        return getHostVisibility() == 0; // View.VISIBLE
    }

    public void setHandWritingCurrentKeyboardType(int keyboardType) {
        mHandWritingCurrentKeyboardType = keyboardType;
    }

    // stock, declared for the bodies above
    WindowInsets getWindowInsets(boolean forceConstruct) {
        return null;
    }

    int getHostVisibility() {
        return 0;
    }
}
