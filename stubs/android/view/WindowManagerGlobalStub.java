/*
 * Stand-in for the device framework's hook class android.view.WindowManagerGlobalStub (host code):
 * the members that WindowManagerGlobalStubImpl overrides.
 */
package android.view;

import android.app.WindowConfiguration;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public abstract class WindowManagerGlobalStub {
    public void adaptWindowCutout(WindowManager.LayoutParams lp, View decor) {
    }

    public void adaptWindowCutoutForStartingWindow(WindowManager.LayoutParams lp, int type,
            int adaptCutoutForStartingWindow) {
    }

    public void addMiuiFlags(WindowManager.LayoutParams lp, String windowTitle) {
    }

    public Rect getCutoutAdaptedAppBounds(WindowConfiguration config, Rect appBounds) {
        return appBounds;
    }

    public void getCutoutAdaptedMetrics(Resources res, DisplayMetrics outMetrics) {
    }

    public int getCutoutAdaptedPaddingLeft(ViewRootImpl viewRootImpl, int originPadding) {
        return originPadding;
    }

    public int getCutoutAdaptedPaddingRight(ViewRootImpl viewRootImpl, int originPadding) {
        return originPadding;
    }

    public int getCutoutAdaptedWidth(Resources res, int width) {
        return width;
    }

    public int isEnableAdaptCutout(WindowManager.LayoutParams lp) {
        return -1;
    }

    public int isEnableAdaptCutoutForStartingWindow(WindowManager.LayoutParams lp) {
        return -1;
    }

    public boolean shouldIgnoreCutout(WindowManager.LayoutParams lp, Context context) {
        return false;
    }

    public boolean shouldRemoveCutout(WindowManager.LayoutParams attr, WindowInsets insets) {
        return false;
    }
}
