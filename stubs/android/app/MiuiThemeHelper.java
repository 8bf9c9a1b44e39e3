/*
 * Stand-in for the device framework's theme helper (host code). Without the theme engine a
 * configuration change needs no extra handling and drawables come from the package unchanged.
 */
package android.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

public class MiuiThemeHelper {
    public static void handleExtraConfigurationChangesForSystem(int diff, Configuration configuration) {
    }

    public static Drawable getDrawable(PackageManager pm, String packageName, String resName, int id, ApplicationInfo appInfo) {
        return pm.getDrawable(packageName, id, appInfo);
    }
}
