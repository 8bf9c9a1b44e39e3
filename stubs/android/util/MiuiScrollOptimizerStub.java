/*
 * Stand-in for the device framework's android.util.MiuiScrollOptimizerStub (host code): the frame
 * interval that the scroll optimisations pace themselves by, one refresh of the default display.
 */
package android.util;

import android.hardware.display.DisplayManagerGlobal;
import android.view.Display;

public class MiuiScrollOptimizerStub {
    /** The current frame interval in nanoseconds. */
    public static long getFrameInterval() {
        Display display = DisplayManagerGlobal.getInstance().getRealDisplay(Display.DEFAULT_DISPLAY);
        return (long) (1_000_000_000L / display.getRefreshRate());
    }
}
