package miui.hardware.input.overscroller;

/**
 * Switches of the fling reporting.
 */
public class FlingUtil {
    /** While true, FlingEventReporter neither counts nor reports flings. */
    public static boolean sDisableReport = false;
}
