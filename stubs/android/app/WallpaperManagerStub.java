/*
 * Stand-in for the device framework's hook interface (host code) of the wallpaper manager.
 */
package android.app;

import android.content.Context;

public interface WallpaperManagerStub {
    void notifyWallpaperChanged(Context context, int which, String callingPackage, int userId, boolean clear);

    void notifyWallpaperComponentChanged(Context context, int which, String callingPackage, int userId);
}
