/*
 * Overlay: the member that the device framework adds to android.widget.TextView, which starts the
 * selection toolbar of an editable text.
 */
package android.widget;

public class TextView {
    public void startSelectionActionModeAsync() {
        if (mEditor != null) {
            mEditor.startSelectionActionModeAsync(false);
        }
    }

    // stock, declared for the body above
    private Editor mEditor;
}
