/*
 * Overlay (compile only): the member that the device framework adds to
 * android.view.inputmethod.CursorAnchorInfo (its live matrix values).
 */
package android.view.inputmethod;

public final class CursorAnchorInfo {
    public float[] getMatrixValues() {
        throw new UnsupportedOperationException();
    }
}
