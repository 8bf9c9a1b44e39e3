/*
 * Overlay (compile only): the members that the device framework adds to android.view.Window.
 */
package android.view;

public abstract class Window {
    public void addExtraFlags(int extraFlags) {
        throw new UnsupportedOperationException();
    }

    public void clearExtraFlags(int extraFlags) {
        throw new UnsupportedOperationException();
    }
}
