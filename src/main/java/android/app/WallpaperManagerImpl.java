/*
 * Tells a wallpaper controller service, running as the affected user, when a wallpaper or a
 * wallpaper component changes, unless the change came from one of the two packages in
 * WALLPAPER_SET_PACKAGES. Both notify methods build the same base intent through
 * getWallpaperIntent, add a command extra that names the kind of change, and start the service
 * with startServiceAsUser.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WallpaperManagerImpl implements WallpaperManagerStub {
    private static final String ACTION_WALLPAPER_CONTROLLER = "android.service.wallpaper.WallPaperControllerService";
    private static final String COMMAND_CLEAR_WALLPAPER = "clear_wallpaper";
    private static final String COMMAND_SET_WALLPAPER_COMPONENET = "set_wallpaper_component";
    private static final String COMMAND_UPDATE_WALLPAPER = "update_wallpaper";
    private static final String EXTRA_CALLING_PACKAGE = "calling_package";
    private static final String EXTRA_COMMAND = "command";
    private static final String EXTRA_WHICH_WALLPAPER = "which_wallpaper";
    private static final String PACKAGE_MI_WALLPAPER = "com.miui.miwallpaper";
    private static final String PACKAGE_THEME_MANAGER = "com.android.thememanager";
    private static final String TAG = "WallpaperManagerImpl";
    /**
     * Callers in this list are skipped by both notify methods.
     */
    private static final List<String> WALLPAPER_SET_PACKAGES = new ArrayList();

    static {
        WALLPAPER_SET_PACKAGES.add("com.miui.miwallpaper");
        WALLPAPER_SET_PACKAGES.add("com.android.thememanager");
    }

    /**
     * Explicit intent made of the action and a fixed target package, carrying the caller and the
     * which value so the service gets the source and which wallpaper changed.
     */
    private Intent getWallpaperIntent(String callingPackage, int which) {
        Intent intent = new Intent();
        intent.setAction(ACTION_WALLPAPER_CONTROLLER);
        intent.setPackage(PACKAGE_MI_WALLPAPER);
        intent.putExtra("calling_package", callingPackage);
        intent.putExtra("which_wallpaper", which);
        return intent;
    }

    public void notifyWallpaperChanged(Context context, int which, String callingPackage, int userId, boolean clear) {
        if (!WALLPAPER_SET_PACKAGES.contains(callingPackage)) {
            Intent intent = getWallpaperIntent(callingPackage, which);
            String command = COMMAND_UPDATE_WALLPAPER;
            // A true clear sends the clear command; otherwise the update command is sent.
            if (clear) {
                command = COMMAND_CLEAR_WALLPAPER;
            }
            intent.putExtra(EXTRA_COMMAND, command);
            Log.d(TAG, "notifyWallpaperChanged, which = " + which + " userId = " + userId + " callingPackage = " + callingPackage);
            // The service is started for userId rather than for the context's own user.
            context.startServiceAsUser(intent, new UserHandle(userId));
        }
    }

    public void notifyWallpaperComponentChanged(Context context, int which, String callingPackage, int userId) {
        if (!WALLPAPER_SET_PACKAGES.contains(callingPackage)) {
            Intent intent = getWallpaperIntent(callingPackage, which);
            intent.putExtra(EXTRA_COMMAND, COMMAND_SET_WALLPAPER_COMPONENET);
            Log.d(TAG, "notifyWallpaperComponentChanged, which = " + which + " userId = " + userId + " callingPackage = " + callingPackage);
            context.startServiceAsUser(intent, new UserHandle(userId));
        }
    }
}
