/*
 * Stand-in for the device framework's android.view.animation.DensityUtil (host code): the display
 * density of a device, either as configured or, with auto dpi, derived from the screen's physical
 * pixels per inch.
 */
package android.view.animation;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    /**
     * A copy of the context's display metrics; with autoDpi its density is ppi / 160, so that one
     * dp is a 160th of an inch on the screen.
     */
    public static DisplayMetrics getDensity(Context context, float ppi, boolean autoDpi) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        if (autoDpi && ppi > 0.0f) {
            float fontScale = metrics.scaledDensity / metrics.density;
            metrics.density = ppi / DisplayMetrics.DENSITY_DEFAULT;
            metrics.densityDpi = Math.round(ppi);
            metrics.scaledDensity = metrics.density * fontScale;
        }
        return metrics;
    }

    /** The screen's pixels per inch, the mean of its horizontal and vertical dpi. */
    public static float getPPIOfDevice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (metrics.xdpi + metrics.ydpi) / 2.0f;
    }
}
