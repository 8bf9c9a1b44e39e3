/*
 * Stand-in for the device framework's hook class (host code) of stock WallpaperColors.
 */
package android.app;

import android.graphics.Bitmap;

public abstract class WallpaperColorsStub {
    public abstract int miuiCalculateDarkHints(Bitmap source);
}
