/*
 * Overlay (compile only): the members that the device framework adds to android.graphics.BaseCanvas.
 */
package android.graphics;

public abstract class BaseCanvas {
    public boolean hasForceDark() {
        throw new UnsupportedOperationException();
    }

    public boolean isForceDark() {
        throw new UnsupportedOperationException();
    }

    public void setHasForceDark(boolean hasForceDark) {
        throw new UnsupportedOperationException();
    }
}
