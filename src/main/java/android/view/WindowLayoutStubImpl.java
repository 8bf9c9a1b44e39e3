/*
 * Chooses the cutout mode a window lays out with. Null params give the default mode, and
 * miuiAlwaysDisplayInCutout, or short-edges on a folded flip device, raise it to always. Otherwise
 * the requested mode is returned unchanged.
 */
package android.view;

import android.sizecompat.MiuiAppSizeCompatModeStub;

public class WindowLayoutStubImpl implements WindowLayoutStub {
    public int getLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
        if (layoutParams.miuiAlwaysDisplayInCutout || (MiuiAppSizeCompatModeStub.get().isFlipFolded() && layoutParams.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)) {
            return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
        return layoutParams.layoutInDisplayCutoutMode;
    }
}
