/*
 * Stand-in for the device framework's android.util.MiuiScrollOptimizerStub (host code): the frame
 * interval that the scroll optimisations pace themselves by, taken from the calling thread's
 * Choreographer.
 */
package android.util;

import android.view.Choreographer;

public class MiuiScrollOptimizerStub {
    /** The current frame interval in nanoseconds. */
    public static long getFrameInterval() {
        return Choreographer.getInstance().getFrameIntervalNanos();
    }
}
