/*
 * Decides whether a window may draw into the display cutout, and adjusts widths, bounds and
 * paddings to match. The decision has three states (-1 unavailable, 0 disable, 1 enable) and comes
 * from ActivityThread.isAdaptCutout; for starting windows it falls back to a binder service looked
 * up by name. The layout-changing methods return early unless ENABLE_ADAPT_CUTOUT is true, and the
 * static block fixes that value once. shouldIgnoreCutout, addMiuiFlags and the isEnable queries do
 * not check it.
 */
package android.view;

import android.app.ActivityThread;
import android.app.WindowConfiguration;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.miui.window.IMiuiEmbeddingWindow;

import java.util.ArrayList;

import miui.os.MiuiInit;
import miui.util.MiuiMultiDisplayTypeInfo;

public class WindowManagerGlobalStubImpl extends WindowManagerGlobalStub {
    /**
     * Values of the three-state decision; the results of ActivityThread.isAdaptCutout and of the
     * remote service are compared against them.
     */
    private static final int ADAPT_CUTOUT_DISABLE = 0;
    private static final int ADAPT_CUTOUT_ENABLE = 1;
    private static final int ADAPT_CUTOUT_UNAVAILABLE = -1;
    /**
     * Packages whose side padding the padding methods may reset to 0; the static block adds one
     * entry.
     */
    private static final ArrayList<String> APP_PKG_LIST_FOR_ADAPT_PADDING = new ArrayList<>();
    /**
     * Packages that adaptWindowCutout keeps out of the cutout in portrait even when embedded; the
     * static block adds one entry.
     */
    private static final ArrayList<String> APP_PKG_LIST_FOR_DISABLE_ADAPT_PORTRAIT = new ArrayList<>();
    private static final int CUTOUT_SYSTEM_UI_FLAGS = 1024;
    private static final boolean ENABLE_ADAPT_CUTOUT;
    private static final String TAG = "WindowManagerGlobalStub";
    /**
     * Binder proxy cached after the first successful lookup; while the service is missing it stays
     * null, and each call looks it up again.
     */
    private IMiuiEmbeddingWindow mMiuiEmbeddingRemote = null;

    public static boolean isFlipDevice() {
        return MiuiMultiDisplayTypeInfo.isFlipDevice();
    }

    /**
     * The process-wide value wins unless it is -1; only then is the starting-window path tried.
     */
    public int isEnableAdaptCutout(WindowManager.LayoutParams lp) {
        int enableAdaptCutout = ActivityThread.isAdaptCutout();
        return enableAdaptCutout == ADAPT_CUTOUT_UNAVAILABLE ? isEnableAdaptCutoutForStartingWindow(lp) : enableAdaptCutout;
    }

    /**
     * Any other window type, or a starting window with no package name, gives -1.
     */
    public int isEnableAdaptCutoutForStartingWindow(WindowManager.LayoutParams lp) {
        if (lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_STARTING && lp.packageName != null) {
            return isPackageNeedAdaptCutout(lp.packageName);
        }
        return ADAPT_CUTOUT_UNAVAILABLE;
    }

    /**
     * A RemoteException is printed and turned into -1, so callers see the same value as when the
     * service does not exist.
     */
    private int isPackageNeedAdaptCutout(String pkg) {
        if (this.mMiuiEmbeddingRemote == null) {
            this.mMiuiEmbeddingRemote = IMiuiEmbeddingWindow.Stub.asInterface(ServiceManager.getService("miui_embedding_window"));
        }
        IMiuiEmbeddingWindow iMiuiEmbeddingWindow = this.mMiuiEmbeddingRemote;
        if (iMiuiEmbeddingWindow != null) {
            try {
                return iMiuiEmbeddingWindow.isPackageNeedAdaptCutout(pkg);
            } catch (RemoteException e) {
                e.printStackTrace();
                return ADAPT_CUTOUT_UNAVAILABLE;
            }
        } else {
            return ADAPT_CUTOUT_UNAVAILABLE;
        }
    }

    /**
     * Reports a wide window from the first of three tests that matches: landscape orientation,
     * real display metrics wider than tall, then max bounds wider than tall. With a null display
     * the metrics stay 0 by 0, that test fails, and max bounds decide.
     */
    public boolean shouldIgnoreCutout(WindowManager.LayoutParams lp, Context context) {
        if (lp == null || context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        DisplayMetrics screenRealMetrics = new DisplayMetrics();
        Display display = context.getDisplayNoVerify();
        if (display != null) {
            display.getDisplayRealMetricsSize(screenRealMetrics);
        }
        int heightPixels = screenRealMetrics.heightPixels;
        int widthPixels = screenRealMetrics.widthPixels;
        if (widthPixels > heightPixels) {
            return true;
        }
        Rect maxBounds = config.windowConfiguration.getMaxBounds();
        return maxBounds.width() > maxBounds.height();
    }

    /**
     * Value 0 clears miuiAlwaysDisplayInCutout, and value 1 sets it, also ORing
     * CUTOUT_SYSTEM_UI_FLAGS into systemUiVisibility for type 2. Any other value leaves lp
     * unchanged.
     */
    public void adaptWindowCutoutForStartingWindow(WindowManager.LayoutParams lp, int type, int adaptCutoutForStartingWindow) {
        if (!ENABLE_ADAPT_CUTOUT) {
            return;
        }
        if (adaptCutoutForStartingWindow == ADAPT_CUTOUT_DISABLE) {
            lp.miuiAlwaysDisplayInCutout = false;
        } else if (adaptCutoutForStartingWindow != ADAPT_CUTOUT_ENABLE) {
        } else {
            lp.miuiAlwaysDisplayInCutout = true;
            if (type == 2) {
                lp.systemUiVisibility |= CUTOUT_SYSTEM_UI_FLAGS;
            }
        }
    }

    /**
     * When enabled, a wide window always opts into the cutout. In portrait it opts in only when
     * the process is embedded and the package is not in the disable list.
     */
    public void adaptWindowCutout(WindowManager.LayoutParams lp, View decor) {
        if (!ENABLE_ADAPT_CUTOUT || decor == null) {
            return;
        }
        int adaptCutout = isEnableAdaptCutout(lp);
        ViewRootImpl viewRoot = decor.getViewRootImpl();
        if (adaptCutout == ADAPT_CUTOUT_DISABLE) {
            lp.miuiAlwaysDisplayInCutout = false;
        } else if (adaptCutout != ADAPT_CUTOUT_ENABLE) {
        } else {
            if (shouldIgnoreCutout(lp, decor.getContext())) {
                if (!lp.miuiAlwaysDisplayInCutout) {
                    lp.miuiAlwaysDisplayInCutout = true;
                    // A traversal is scheduled only when the flag actually changes, so repeat
                    // calls cause no relayout; with a null view root the new flag is simply kept.
                    if (viewRoot != null) {
                        viewRoot.mWindowAttributesChanged = true;
                        viewRoot.scheduleTraversals();
                    }
                }
            } else {
                boolean alwaysDisplayInCutout = ActivityThread.isEmbedded() && !APP_PKG_LIST_FOR_DISABLE_ADAPT_PORTRAIT.contains(lp.packageName);
                if (alwaysDisplayInCutout != lp.miuiAlwaysDisplayInCutout) {
                    lp.miuiAlwaysDisplayInCutout = alwaysDisplayInCutout;
                    if (viewRoot != null) {
                        viewRoot.mWindowAttributesChanged = true;
                        viewRoot.scheduleTraversals();
                    }
                }
            }
        }
    }

    /**
     * If max bounds are wider than tall, for example 2400 by 1080, the configuration bounds width
     * replaces the passed width. Tall or square max bounds return width unchanged.
     */
    public int getCutoutAdaptedWidth(Resources res, int width) {
        if (!ENABLE_ADAPT_CUTOUT || res == null || ActivityThread.isAdaptCutout() != ADAPT_CUTOUT_ENABLE) {
            return width;
        }
        Rect realBounds = res.getConfiguration().windowConfiguration.getBounds();
        Rect maxBounds = res.getConfiguration().windowConfiguration.getMaxBounds();
        if (maxBounds.width() > maxBounds.height()) {
            return realBounds.width();
        }
        return width;
    }

    /**
     * Applies the same width rule as getCutoutAdaptedWidth, writing it into outMetrics; other
     * fields keep their values.
     */
    public void getCutoutAdaptedMetrics(Resources res, DisplayMetrics outMetrics) {
        if (ENABLE_ADAPT_CUTOUT && res != null) {
            res.getConfiguration();
            if (ActivityThread.isAdaptCutout() == ADAPT_CUTOUT_ENABLE) {
                Rect realBounds = res.getConfiguration().windowConfiguration.getBounds();
                Rect maxBounds = res.getConfiguration().windowConfiguration.getMaxBounds();
                if (maxBounds.width() > maxBounds.height()) {
                    outMetrics.widthPixels = realBounds.width();
                }
            }
        }
    }

    /**
     * Widens app bounds to the configuration bounds' left and right edges and keeps top and
     * bottom, in a new Rect. For bounds (0, 0, 2400, 1080) and app bounds (80, 0, 2320, 1080) the
     * result is (0, 0, 2400, 1080). Tall max bounds, or edges that already match, return appBounds
     * itself.
     */
    public Rect getCutoutAdaptedAppBounds(WindowConfiguration config, Rect appBounds) {
        if (ENABLE_ADAPT_CUTOUT && appBounds != null && config != null) {
            if (ActivityThread.isAdaptCutout() != ADAPT_CUTOUT_ENABLE) {
                return appBounds;
            }
            Rect bounds = config.getBounds();
            Rect maxBounds = config.getMaxBounds();
            if (maxBounds.width() <= maxBounds.height() || (appBounds.left == bounds.left && appBounds.right == bounds.right)) {
                return appBounds;
            }
            return new Rect(bounds.left, appBounds.top, bounds.right, appBounds.bottom);
        }
        return appBounds;
    }

    /**
     * Drops only a padding equal to the nonzero right safe inset of the original insets: with an
     * inset of 80, padding 80 becomes 0 and padding 96 stays 96.
     */
    public int getCutoutAdaptedPaddingRight(ViewRootImpl viewRootImpl, int originPadding) {
        DisplayCutout displayCutout;
        String opPackageName = ActivityThread.currentOpPackageName();
        int adaptCutout = ActivityThread.isAdaptCutout();
        if (ENABLE_ADAPT_CUTOUT && adaptCutout == ADAPT_CUTOUT_ENABLE && viewRootImpl != null) {
            if (!APP_PKG_LIST_FOR_ADAPT_PADDING.contains(opPackageName)) {
                return originPadding;
            }
            WindowInsets origWindowInsets = viewRootImpl.getOrigWindowInsets();
            if (origWindowInsets != null) {
                displayCutout = origWindowInsets.getDisplayCutout();
            } else {
                displayCutout = null;
            }
            if (displayCutout == null) {
                return originPadding;
            }
            if (displayCutout.getSafeInsetRight() == 0 || originPadding != displayCutout.getSafeInsetRight()) {
                return originPadding;
            }
            Log.i(TAG, "getCutoutAdaptedPaddingRight: reset right to 0 from " + originPadding + " for " + opPackageName);
            return 0;
        }
        return originPadding;
    }

    /**
     * Same rule as getCutoutAdaptedPaddingRight, applied to the left safe inset.
     */
    public int getCutoutAdaptedPaddingLeft(ViewRootImpl viewRootImpl, int originPadding) {
        DisplayCutout displayCutout;
        String opPackageName = ActivityThread.currentOpPackageName();
        int adaptCutout = ActivityThread.isAdaptCutout();
        if (ENABLE_ADAPT_CUTOUT && adaptCutout == ADAPT_CUTOUT_ENABLE && viewRootImpl != null) {
            if (!APP_PKG_LIST_FOR_ADAPT_PADDING.contains(opPackageName)) {
                return originPadding;
            }
            WindowInsets origWindowInsets = viewRootImpl.getOrigWindowInsets();
            if (origWindowInsets != null) {
                displayCutout = origWindowInsets.getDisplayCutout();
            } else {
                displayCutout = null;
            }
            if (displayCutout == null) {
                return originPadding;
            }
            if (displayCutout.getSafeInsetLeft() == 0 || originPadding != displayCutout.getSafeInsetLeft()) {
                return originPadding;
            }
            Log.i(TAG, "getCutoutAdaptedPaddingLeft: reset left to 0 from " + originPadding + " for " + opPackageName);
            return 0;
        }
        return originPadding;
    }

    /**
     * Only left and right cutout insets count, so a cutout inset only at the top or bottom returns
     * false.
     */
    public boolean shouldRemoveCutout(WindowManager.LayoutParams attr, WindowInsets insets) {
        Insets cutoutSideInsets;
        if (ENABLE_ADAPT_CUTOUT && attr != null && insets != null) {
            int adapt = isEnableAdaptCutout(attr);
            if (adapt == ADAPT_CUTOUT_ENABLE && ((cutoutSideInsets = insets.getInsets(WindowInsets.Type.displayCutout())).left != 0 || cutoutSideInsets.right != 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A nonzero cutout mode for the window title sets the flag; a zero mode leaves it as it was
     * and never clears it.
     */
    public void addMiuiFlags(WindowManager.LayoutParams lp, String windowTitle) {
        if (lp == null) {
            return;
        }
        int mode = MiuiInit.getCutoutMode(windowTitle);
        if (mode != 0) {
            lp.miuiAlwaysDisplayInCutout = true;
        }
    }

    static {
        // Fixed when the class loads: adapting is on only when Build.DEVICE equals this device
        // name.
        ENABLE_ADAPT_CUTOUT = Build.DEVICE.equals("babylon");
        APP_PKG_LIST_FOR_ADAPT_PADDING.add("com.tencent.mtt");
        APP_PKG_LIST_FOR_DISABLE_ADAPT_PORTRAIT.add("com.xunmeng.pinduoduo");
    }
}
