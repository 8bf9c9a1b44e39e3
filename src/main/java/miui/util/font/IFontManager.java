package miui.util.font;

import android.graphics.Typeface;

/**
 * One way of serving the system fonts: the stock ones, MiSans, or a theme's font. TypefaceUtils
 * picks the manager and hands every replacement to it.
 */
public interface IFontManager {
    void loadFont();

    void clearFont();

    /** The default typeface of a style (0 to 3), or null before loadFont. */
    Typeface getBaseFont(int style);

    /** The typeface that stands for typeface at the weight (-1 for its own), style and size. */
    Typeface getReplacedFont(Typeface typeface, int weight, int style, float size);

    /** Whether typeface is already one this manager serves. */
    boolean isFontMatched(Typeface typeface);
}
