/*
 * Overlay (compile only): the members that the device framework's theme support adds to
 * android.content.res.Resources.
 */
package android.content.res;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class Resources {
    public boolean isPreloadOverlayed(int id) {
        throw new UnsupportedOperationException();
    }

    public Drawable loadOverlayDrawable(TypedValue value, int id) {
        throw new UnsupportedOperationException();
    }
}
