/*
 * Stand-in for the device framework's theme-aware ResourcesImpl (host code); the theme engine is
 * not rebuilt, so it answers as the stock one.
 */
package android.content.res;

import android.util.DisplayMetrics;
import android.view.DisplayAdjustments;

public class MiuiResourcesImpl extends ResourcesImpl {
    public MiuiResourcesImpl(AssetManager assets, DisplayMetrics metrics, Configuration config, DisplayAdjustments daj) {
        super(assets, metrics, config, daj);
    }
}
