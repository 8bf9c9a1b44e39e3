/*
 * Changes what a Display reports for apps in embedded or letterboxed window modes. init stores the
 * display and reads its DisplayInfo and Resources through DisplayProxy handles; it must run before
 * the other methods, which read those fields. getDisplayRealMetricsSize refreshes the info and
 * fills metrics from the configuration's max bounds or the logical size. miuiIgnoreMaxBounds and
 * miuiNoFlip return flags for embedded and letterboxed cases. sandboxForLetterbox overwrites the
 * stored DisplayInfo's logical and app sizes with the window bounds.
 */
package android.view;

import android.app.ActivityThread;
import android.app.WindowConfiguration;
import android.content.res.CompatibilityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class DisplayStubImpl implements DisplayStub {
    private Display mDisplay;
    private DisplayInfo mDisplayInfo;
    private Resources mResources;

    public void getDisplayRealMetricsSize(DisplayMetrics display_metrics) {
        synchronized (this) {
            // The rotation is saved before the refresh, and the info object is read again
            // afterwards, so a rotation change made by the refresh can be detected.
            int old_rotation = this.mDisplayInfo.rotation;
            DisplayProxy.updateDisplayInfoLocked.invoke(this.mDisplay, new Object[0]);
            this.mDisplayInfo = (DisplayInfo) DisplayProxy.mDisplayInfo.get(this.mDisplay);
            boolean real_size_changed = old_rotation != this.mDisplayInfo.rotation;
            Resources resources = this.mResources;
            // Max-bounds metrics are used only when a configuration exists and its max bounds are
            // non-empty; otherwise logical metrics are used with no configuration.
            if (resources != null && resources.getConfiguration() != null && !this.mResources.getConfiguration().windowConfiguration.getMaxBounds().isEmpty()) {
                this.mDisplayInfo.getMaxBoundsMetrics(display_metrics, CompatibilityInfo.DEFAULT_COMPATIBILITY_INFO, this.mResources.getConfiguration());
            } else {
                this.mDisplayInfo.getLogicalMetrics(display_metrics, CompatibilityInfo.DEFAULT_COMPATIBILITY_INFO, null);
            }
            int displayRotation = ((Integer) DisplayProxy.getLocalRotation.invoke(this.mDisplay, new Object[0])).intValue();
            // Adjusts only if the rotation changed during this refresh and the local rotation
            // differs from it. Example: old 0, refreshed 1, local 0 converts the metrics from
            // rotation 1 to 0.
            if (displayRotation != this.mDisplayInfo.rotation && real_size_changed) {
                DisplayProxy.adjustMetrics.invoke(this.mDisplay, display_metrics, Integer.valueOf(this.mDisplayInfo.rotation), Integer.valueOf(displayRotation));
            }
        }
    }

    public void init(Display display) {
        this.mDisplay = display;
        // mResources may be null here; getDisplayRealMetricsSize, miuiIgnoreMaxBounds, miuiNoFlip
        // and sandboxForLetterbox check for it.
        this.mDisplayInfo = (DisplayInfo) DisplayProxy.mDisplayInfo.get(this.mDisplay);
        this.mResources = (Resources) DisplayProxy.mResources.get(this.mDisplay);
    }

    public boolean miuiIgnoreMaxBounds() {
        // Resources from init may be null; then max bounds are not ignored.
        if (this.mResources != null && ActivityThread.isEmbedded() && this.mResources.getConfiguration().windowConfiguration.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_MULTI_WINDOW) {
            return true;
        }
        if (this.mResources != null && this.mResources.getConfiguration().windowConfiguration.extraWindowConfig != null && this.mResources.getConfiguration().windowConfiguration.extraWindowConfig.isLetterBoxed()) {
            return true;
        }
        return false;
    }

    /**
     * Embedded processes always get true, even with no Resources. Otherwise the result is true
     * only for a letterboxed configuration.
     */
    public boolean miuiNoFlip() {
        if (ActivityThread.isEmbedded()) {
            return true;
        }
        if (this.mResources == null || this.mResources.getConfiguration().windowConfiguration.extraWindowConfig == null || !this.mResources.getConfiguration().windowConfiguration.extraWindowConfig.isLetterBoxed()) {
            return false;
        }
        return true;
    }

    public void sandboxForLetterbox() {
        // The system process is left unchanged, as is one named package.
        if (ActivityThread.isSystem()) {
            return;
        }
        if (this.mResources != null && this.mResources.getConfiguration().windowConfiguration.extraWindowConfig != null && this.mResources.getConfiguration().windowConfiguration.extraWindowConfig.isLetterBoxed() && !ActivityThread.currentOpPackageName().equals("com.miui.home")) {
            Rect bounds = this.mResources.getConfiguration().windowConfiguration.getBounds();
            // Empty bounds leave the stored sizes untouched. Otherwise logical sizes come from the
            // window bounds and app sizes from the app bounds, both written into the DisplayInfo
            // that init stored.
            if (!bounds.isEmpty()) {
                this.mDisplayInfo.logicalWidth = bounds.width();
                this.mDisplayInfo.logicalHeight = bounds.height();
                Rect appBounds = this.mResources.getConfiguration().windowConfiguration.getAppBounds();
                this.mDisplayInfo.appWidth = appBounds.width();
                this.mDisplayInfo.appHeight = appBounds.height();
            }
        }
    }
}
