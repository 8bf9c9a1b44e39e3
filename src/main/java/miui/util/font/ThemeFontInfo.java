/*
 * Holds one theme font file with parallel arrays of family names and weights, and caches upright
 * and italic Typeface objects per weight built from that file. loadThemeFont fills both caches
 * once, and getThemeFontWithStyle maps a family name plus a style to a cached weight. clear
 * empties them so the next load rebuilds.
 */
package miui.util.font;

import android.graphics.Typeface;
import android.util.SparseArray;

class ThemeFontInfo {
    public String file;
    public String[] names;
    /**
     * Parallel to names: weights[i] is the weight for names[i].
     */
    public int[] weights;
    public SparseArray<Typeface> cache = new SparseArray<>();
    public SparseArray<Typeface> cacheItalic = new SparseArray<>();
    static final int BOLD_WEIGHT_DELTA = 300;

    private Typeface mThemeTypeface;

    private static final String REGULAR_FONT_NAME = "sans-serif-regular";

    /**
     * A weight already cached is skipped, so when several names share one weight only the first
     * name is set on the kept typeface. The file is read once, and every weight is derived from
     * that base typeface.
     */
    private void createAndCacheFont(String file, int weight, String[] names) {
        if (cache.indexOfKey(weight) >= 0) return;

        if (mThemeTypeface == null) {
            mThemeTypeface =
                    new Typeface.Builder("/data/system/theme/fonts/" + file)
                            .setWeight(weight)
                            .build();
        }

        Typeface italicFont = Typeface.create(mThemeTypeface, weight, true);
        italicFont.setStyle(Typeface.ITALIC);
        FontNameUtil.setFontNames(italicFont, names);
        cacheItalic.put(weight, italicFont);

        Typeface font = Typeface.create(mThemeTypeface, weight, false);
        font.setStyle(Typeface.NORMAL);
        FontNameUtil.setFontNames(font, names);
        cache.put(weight, font);
    }

    public void clear() {
        cache.clear();
        cacheItalic.clear();
        mThemeTypeface = null;
    }

    public Typeface getFont(int weight, boolean italic) {
        return italic ? cacheItalic.get(weight) : cache.get(weight);
    }

    public Typeface getThemeFontWithStyle(String name, int style) {
        Typeface typeface = null;
        int index = FontNameUtil.getNameIndex(name, names, true);
        if (index >= 0) {
            int weight = weights[index];
            if (REGULAR_FONT_NAME.equals(name)) {
                // Regular always maps to 400 or 700; other names gain 300 when bold, so
                // sans-serif-thin at 100 becomes 400.
                weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
            } else {
                if ((style & Typeface.BOLD) != 0) {
                    weight = weight + BOLD_WEIGHT_DELTA;
                }
            }
            boolean italic = (style & Typeface.ITALIC) != 0;
            // Uses the derived weight only if it is cached, else the name's own weight, else null.
            // With the weights ThemeFontManager sets, bold sans-serif-light asks for 600, which is
            // not cached, so the 300 font comes back.
            if (weight != weights[index] && cache.indexOfKey(weight) >= 0) {
                typeface = getFont(weight, italic);
            } else if (cache.indexOfKey(weights[index]) >= 0) {
                typeface = getFont(weights[index], italic);
            }
        }
        return typeface;
    }

    public void loadThemeFont(String themePrefix, int themeFontVer) {
        // Loads only once; clear must run first to force a reload.
        if (cache.size() > 0) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            int weight = weights[i];
            String name =
                    names[i];
            name = FontNameUtil.setVersion(themePrefix + name, themeFontVer);
            String[] fontNames = new String[] { name };
            createAndCacheFont(file, weight, fontNames);
        }
    }
}
