/*
 * Overlay: the members that the device framework adds to android.app.ActivityThread: whether the
 * app's windows adapt to the display cutout (-1 unknown, 0 no, 1 yes) and whether the app runs
 * embedded, as the system tells the app's process.
 */
package android.app;

public final class ActivityThread {
    private static int sAdaptCutout;
    private static boolean sEmbedded;

    public static int isAdaptCutout() {
        return sAdaptCutout;
    }

    public static boolean isEmbedded() {
        return sEmbedded;
    }
}
