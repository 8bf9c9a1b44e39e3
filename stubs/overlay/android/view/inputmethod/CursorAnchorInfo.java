/*
 * Overlay: the member that the device framework adds to android.view.inputmethod.CursorAnchorInfo,
 * its live matrix values.
 */
package android.view.inputmethod;

public final class CursorAnchorInfo {
    public float[] getMatrixValues() {
        return mMatrixValues;
    }

    // stock, declared for the body above
    private final float[] mMatrixValues = null;
}
