/*
 * Overlay (compile only): the member that the device framework adds to android.view.Display.
 */
package android.view;

import android.util.DisplayMetrics;

public final class Display {
    public void getDisplayRealMetricsSize(DisplayMetrics outMetrics) {
        throw new UnsupportedOperationException();
    }
}
