/*
 * Overlay (compile only): the members that the device framework adds to android.app.ActivityThread.
 */
package android.app;

public final class ActivityThread {
    public static int isAdaptCutout() {
        throw new UnsupportedOperationException();
    }

    public static boolean isEmbedded() {
        throw new UnsupportedOperationException();
    }
}
