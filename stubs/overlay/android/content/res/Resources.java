/*
 * Overlay: the members that the device framework's theme support adds to
 * android.content.res.Resources. Stock resources carry no theme overlay: no preloaded drawable is
 * overlaid and there is no overlay drawable to load.
 */
package android.content.res;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class Resources {
    public boolean isPreloadOverlayed(int id) {
        return false;
    }

    public Drawable loadOverlayDrawable(TypedValue value, int id) {
        return null;
    }
}
