/*
 * Overlay (compile only): the member that the device framework adds to android.widget.TextView.
 */
package android.widget;

public class TextView {
    public void startSelectionActionModeAsync() {
        throw new UnsupportedOperationException();
    }
}
