/*
 * Stand-in for the device framework's interface (host code) through which stock code creates the
 * theme-aware resources, resource implementations and typed arrays.
 */
package android.content.res;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayAdjustments;

public interface IMiuiResource {
    Resources createResources();

    Resources createResources(ClassLoader classLoader);

    Resources createResources(AssetManager assets, DisplayMetrics metrics, Configuration config);

    ResourcesImpl createResourcesImpl(AssetManager assets, DisplayMetrics metrics, Configuration config, DisplayAdjustments daj);

    TypedArray createTypedArray(Resources res);

    Drawable.ConstantState getPreloadedDrawable(Drawable.ConstantState constantState, Resources res, int id);

    void initMiuiResource(Resources res, String path);

    Drawable loadOverlayDrawable(Resources inflateRes, TypedValue value, int id);
}
