/*
 * Stand-in for the device framework's hook interface android.view.DisplayStub (host code): the
 * members that DisplayStubImpl implements.
 */
package android.view;

import android.util.DisplayMetrics;

public interface DisplayStub {
    void getDisplayRealMetricsSize(DisplayMetrics displayMetrics);

    void init(Display display);

    boolean miuiIgnoreMaxBounds();

    boolean miuiNoFlip();

    void sandboxForLetterbox();
}
