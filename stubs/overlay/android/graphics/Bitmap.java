/*
 * Overlay (compile only): the member that the device framework adds to android.graphics.Bitmap (0
 * unknown, 1 light, 2 dark).
 */
package android.graphics;

public final class Bitmap {
    public int palette() {
        throw new UnsupportedOperationException();
    }
}
