/*
 * Overlay (compile only): the member that the device framework adds to android.graphics.Typeface.
 */
package android.graphics;

public class Typeface {
    public void setStyle(int style) {
        throw new UnsupportedOperationException();
    }
}
