/*
 * Creates the MIUI subclasses of Resources, ResourcesImpl and TypedArray in place of the platform
 * ones, and hooks drawable loading. Preloaded drawables are held back for overlaid ids, and
 * overlay loading is passed to Resources.
 */
package android.content.res;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayAdjustments;

public class IMiuiResourceImpl implements IMiuiResource {

    @Override
    public Resources createResources() {
        return new MiuiResources();
    }

    @Override
    public Resources createResources(ClassLoader classLoader) {
        return new MiuiResources(classLoader);
    }

    @Override
    public Resources createResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        return new MiuiResources(assets, metrics, config);
    }

    @Override
    public ResourcesImpl createResourcesImpl(AssetManager assets, DisplayMetrics metrics, Configuration config, DisplayAdjustments daj) {
        return new MiuiResourcesImpl(assets, metrics, config, daj);
    }

    @Override
    public TypedArray createTypedArray(Resources res) {
        return new MiuiTypedArray(res);
    }

    @Override
    public Drawable.ConstantState getPreloadedDrawable(Drawable.ConstantState constantState, Resources res, int id) {
        // Returning null withholds the preloaded state for ids that Resources reports as overlaid.
        // A null input is returned unchanged without asking Resources.
        if (constantState != null && res.isPreloadOverlayed(id)) {
            return null;
        }
        return constantState;
    }

    @Override
    public void initMiuiResource(Resources res, String path) {
        // Only MiuiResources receives the path; any other Resources object is left as it is.
        if (res instanceof MiuiResources) {
            ((MiuiResources) res).init(path);
        }
    }

    @Override
    public Drawable loadOverlayDrawable(Resources inflateRes, TypedValue value, int id) {
        return inflateRes.loadOverlayDrawable(value, id);
    }

}
