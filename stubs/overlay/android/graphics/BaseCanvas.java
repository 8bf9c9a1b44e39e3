/*
 * Overlay: the members that the device framework adds to android.graphics.BaseCanvas: whether the
 * canvas draws in force-dark mode, as the device's renderer sets it, and whether anything drawn on
 * it was recoloured.
 */
package android.graphics;

public abstract class BaseCanvas {
    private boolean mForceDark;
    private boolean mHasForceDark;

    public boolean hasForceDark() {
        return mHasForceDark;
    }

    public boolean isForceDark() {
        return mForceDark;
    }

    public void setHasForceDark(boolean hasForceDark) {
        mHasForceDark = hasForceDark;
    }
}
