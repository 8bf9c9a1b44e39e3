/*
 * Implements IMiuiThemeHelper as a stateless adapter. Each method forwards its arguments to static
 * helpers in MiuiConfiguration, AdaptiveIconDrawableInjector, MiuiThemeHelper or IconCustomizer
 * and returns their result, except getUid, which returns a constant. The class keeps no fields, so
 * calls can come in any order and from any instance.
 */
package android.content.res;

import android.app.MiuiThemeHelper;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawableInjector;
import android.graphics.drawable.Drawable;

import miui.content.res.IconCustomizer;

public class IMiuiThemeHelperImpl implements IMiuiThemeHelper {

    public int getUid() {
        // A fixed constant, the same for every caller and process.
        return 6101;
    }

    @Override
    public void initActivityManagerServiceInjector(Context context) {
        // The context argument is ignored; the only effect is the icon timestamp check.
        IconCustomizer.checkModIconsTimestamp();
    }

    public int relunchFlag(String field) {
        return MiuiConfiguration.relunchFlag(field);
    }

    public boolean needNewResources(int configChanges) {
        return MiuiConfiguration.needNewResources(configChanges);
    }

    @Override
    public Path createPathForMiui(Resources res) {
        return AdaptiveIconDrawableInjector.createPathFromMiui(res);
    }

    @Override
    public void drawMiuiFullStroke(Canvas canvas, Path path, Rect bounds) {
        AdaptiveIconDrawableInjector.drawMiuiFullStroke(canvas, path, bounds);
    }

    @Override
    public void drawMiuiStroke(Canvas canvas, Path path, int drawableWidth, int drawableHeight) {
        AdaptiveIconDrawableInjector.drawMiuiStroke(canvas, path, drawableWidth, drawableHeight);
    }

    /**
     * Passes the configuration diff to MiuiThemeHelper, which decides what the system process does
     * with it.
     */
    public void handleExtraConfigurationChangesForSystem(int diff, Configuration configuration) {
        MiuiThemeHelper.handleExtraConfigurationChangesForSystem(diff, configuration);
    }

    public Drawable getDrawable(PackageManager pm, String pkg, String resName, int id, ApplicationInfo appInfo) {
        return MiuiThemeHelper.getDrawable(pm, pkg, resName, id, appInfo);
    }
}
