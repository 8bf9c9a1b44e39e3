/*
 * Overlay: the member that the device framework adds to android.view.Display, the display's real
 * size in metrics.
 */
package android.view;

import android.util.DisplayMetrics;

public final class Display {
    public void getDisplayRealMetricsSize(DisplayMetrics outMetrics) {
        getRealMetrics(outMetrics);
    }

    // stock, declared for the body above
    public void getRealMetrics(DisplayMetrics outMetrics) {
    }
}
