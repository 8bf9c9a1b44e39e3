/*
 * Applies a theme's Roboto-Regular.ttf to the system sans-serif family and several common aliases.
 * The constructor fills one ThemeFontInfo with names and matching weights, and loadThemeFont
 * caches typefaces under names prefixed with getThemePrefix. getReplacedFont maps an incoming
 * typeface back to a system name to pick the themed one, and clearFont drops the cache so the next
 * load rebuilds it.
 */
package miui.util.font;

import android.graphics.Typeface;

public class ThemeFontManager extends BaseThemeFontManager {

    private static final String ROBOTO_REGULAR = "Roboto-Regular.ttf";
    private ThemeFontInfo mSysThemeFont;

    public ThemeFontManager() {
        createSysThemeFontInfo();
    }

    private void createSysThemeFontInfo() {
        mSysThemeFont = new ThemeFontInfo();
        mSysThemeFont.names =
                new String[] {
                    "sans-serif",
                    "sans-serif-thin",
                    "sans-serif-light",
                    "sans-serif-medium",
                    "sans-serif-black",
                    "sans-serif-regular",
                    "arial",
                    "helvetica",
                    "tahoma",
                    "verdana"
                };
        mSysThemeFont.file = ROBOTO_REGULAR;
        // Index-aligned with names. The 700 for sans-serif-regular gives the cache a bold entry,
        // which getBaseFont and bold regular lookups use; arial, helvetica, tahoma and verdana
        // share 400, so they add no extra typefaces.
        mSysThemeFont.weights =
                new int[] {
                    400,
                    100,
                    300,
                    500,
                    900,
                    700,
                    400,
                    400,
                    400,
                    400
                };
    }

    @Override
    void loadThemeFont() {
        mSysThemeFont.loadThemeFont(getThemePrefix(), mThemeFontVer);
    }

    @Override
    public void clearFont() {
        mSysThemeFont.clear();
    }

    @Override
    public Typeface getBaseFont(int style) {
        // Returns null when the theme font is not loaded, because the caches are then empty.
        int weight =
                (style & Typeface.BOLD) != 0
                        ? 700
                        : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        return mSysThemeFont.getFont(weight, italic);
    }

    @Override
    public Typeface getReplacedFont(Typeface origTypeface, int weight, int style, float fontSize) {
        Typeface typeface = null;
        // Only typefaces that fail isFontMatched or whose style differs from the requested one are
        // replaced; a name outside the list or a weight not cached returns the original typeface.
        if (!isFontMatched(origTypeface) || origTypeface.getStyle() != style) {
            String name = tryConvertToSysFontName(origTypeface);
            if (FontNameUtil.isNameOf(name, mSysThemeFont.names)) {
                typeface = mSysThemeFont.getThemeFontWithStyle(name, style);
            }
        }
        return typeface != null ? typeface : origTypeface;
    }

    /**
     * A typeface with no names counts as plain sans-serif. Names that isNameOf reports as
     * theme-var keep their first name as is; the others have the theme prefix stripped first.
     * Names already among the default font names are kept, and the rest pass through toSysFontName
     * with the mipro, mitype, miui and theme-var prefixes.
     */
    String tryConvertToSysFontName(Typeface typeface) {
        String[] names = FontNameUtil.getFontNames(typeface);
        final String result;
        if (names.length == 0) {
            result = "sans-serif";
        } else {
            String rawName;
            if (FontNameUtil.isNameOf(names, "theme-var")) {
                rawName = names[0];
            } else {
                rawName = FontNameUtil.getOriName(names[0], getThemePrefix());
            }
            if (FontNameUtil.isNameOf(rawName, FontNameUtil.DEFAULT_FONT_NAMES)) {
                result = rawName;
            } else {
                result =
                        FontNameUtil.toSysFontName(
                                rawName,
                                "mipro",
                                "mitype",
                                "miui",
                                "theme-var");
            }
        }
        return result;
    }

    @Override
    String getThemePrefix() {
        return "theme-";
    }
}
