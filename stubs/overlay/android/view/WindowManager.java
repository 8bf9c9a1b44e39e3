/*
 * Overlay: the members that the device framework adds to android.view.WindowManager.
 */
package android.view;

public interface WindowManager {
    class LayoutParams {
        public int extraFlags;
        public boolean miuiAlwaysDisplayInCutout;
    }
}
