package miui.util.font;

import android.graphics.Typeface;

/**
 * A font manager that keeps the typefaces it built, one per weight and text size grade.
 */
public interface IFontCacheOwner {
    boolean isFontCached(Typeface typeface);
}
