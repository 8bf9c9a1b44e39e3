package miui.os;

import android.app.ActivityThread;
import android.app.Application;
import android.provider.Settings;

/**
 * Per-app choices made at first start.
 */
public class MiuiInit {
    /** Settings.Global key prefix of the cutout mode chosen for a package. */
    private static final String CUTOUT_MODE_PREFIX = "cutout_mode_";

    /**
     * The cutout mode chosen for the app of a window, whose title is "package/activity" or a
     * package. 0 (none chosen) when unset or when there is no application to ask.
     */
    public static int getCutoutMode(String windowTitle) {
        Application app = ActivityThread.currentApplication();
        if (app == null || windowTitle == null) {
            return 0;
        }
        int slash = windowTitle.indexOf('/');
        String packageName = slash < 0 ? windowTitle : windowTitle.substring(0, slash);
        return Settings.Global.getInt(app.getContentResolver(), CUTOUT_MODE_PREFIX + packageName, 0);
    }
}
