/*
 * Maps a requested font weight to one of ten levels, then to an axis value for the variable font.
 * getScaleWght picks a min/max level range from FontScaleRules for the text scale. getWghtInRange
 * then interpolates between the table values for those levels using FontSettings.getFontScale().
 * getWghtArray chooses the table from the theme weights, the mitype scale, or the normal or night
 * defaults, depending on FontSettings state and the font type.
 */
package miui.util.font;

import android.content.res.Configuration;

public class FontWght {

    public static final int WEIGHT_THIN = 100;
    public static final int WEIGHT_IDX_THIN = 0;
    public static final int WEIGHT_EXTRA_LIGHT = 200;
    public static final int WEIGHT_IDX_EXTRA_LIGHT = 1;
    public static final int WEIGHT_LIGHT = 300;
    public static final int WEIGHT_IDX_LIGHT = 2;
    public static final int WEIGHT_NORMAL = 350;
    public static final int WEIGHT_IDX_NORMAL = 3;
    public static final int WEIGHT_REGULAR = 400;
    public static final int WEIGHT_IDX_REGULAR = 4;
    public static final int WEIGHT_MEDIUM = 500;
    public static final int WEIGHT_IDX_MEDIUM = 5;
    public static final int WEIGHT_DEMI_BOLD = 550;
    public static final int WEIGHT_IDX_DEMI_BOLD = 6;
    public static final int WEIGHT_SEMI_BOLD = 600;
    public static final int WEIGHT_IDX_SEMI_BOLD = 7;
    public static final int WEIGHT_BOLD = 700;
    public static final int WEIGHT_IDX_BOLD = 8;
    public static final int WEIGHT_HEAVY = 900;
    public static final int WEIGHT_IDX_HEAVY = 9;
    public static final int DEFAULT_IDX = WEIGHT_IDX_REGULAR;
    /**
     * Weights in level order; each constant's position matches its WEIGHT_IDX_ value.
     */
    public static int[] WEIGHT_ARRAY = new int[]{WEIGHT_THIN, WEIGHT_EXTRA_LIGHT, WEIGHT_LIGHT, WEIGHT_NORMAL, WEIGHT_REGULAR, WEIGHT_MEDIUM, WEIGHT_DEMI_BOLD, WEIGHT_SEMI_BOLD, WEIGHT_BOLD, WEIGHT_HEAVY};

    /**
     * Default axis values per level, equal to the initial FontSettings.FONT_VAR_WEIGHT.
     */
    private static int[] MIUI_WGHT = new int[]{150, 200, 250, 305, 330, 380, 450, 520, 630, 700};
    /**
     * Used in night mode; from level 1 on, each entry is smaller than the same entry in MIUI_WGHT.
     */
    private static int[] MIUI_WGHT_DARKMODE = new int[]{150, 175, 225, 285, 310, 360, 430, 500, 600, 650};
    private static int[] MITYPE_WGHT = new int[]{10, 20, 30, 40, 50, 60, 70, 80, 90, 100};

    private FontWght() {
    }

    /**
     * Rounds up to the first level whose weight is at least the input. For example, 450 gives 5
     * (500), 350 gives 3, and 900 or more gives 9. With this table any input below 900 matches by
     * level 9, so -1 is not reached.
     */
    public static int getWeightIdx(int paramInt) {
        if (paramInt >= WEIGHT_HEAVY) {
            return WEIGHT_ARRAY.length - 1;
        }
        for (int i = 0; i < WEIGHT_ARRAY.length; i++) {
            if (paramInt <= WEIGHT_ARRAY[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A negative level falls back to the regular level and its normal rule, ignoring the text
     * scale.
     */
    public static int getScaleWght(int wghtIdx, float scale, FontType fontType) {
        int[][] rules = FontScaleRules.getRules(scale);
        if (wghtIdx >= 0) {
            return getWghtInRange(wghtIdx, rules[wghtIdx], fontType);
        } else {
            return getWghtInRange(DEFAULT_IDX, FontScaleRules.NORAML_RULES[DEFAULT_IDX], fontType);
        }
    }

    /**
     * Interpolates with font scale s: below 50 it returns cur*s/50 + min*(1-s/50), and above 50 it
     * moves from cur toward max in the same way. For example, with MIUI_WGHT, level 4 and a range
     * of {3,5} (330, 305, 380), s=25 gives 317, s=75 gives 355 and s=100 gives 380. The int cast
     * truncates.
     */
    private static int getWghtInRange(int cWgh, int[] range, FontType fontType) {
        int limitMin = getWght(range[0], fontType);
        int limitCur = getWght(cWgh, fontType);
        int limitMax = getWght(range[1], fontType);
        int result = limitCur;
        int scale = FontSettings.getFontScale();
        if (scale < 50) {
            float r = (float) scale / 50;
            result = (int) (limitCur * r + limitMin * (1.0f - r));
        }
        if (scale > 50) {
            float r2 = (float) (scale - 50) / 50;
            return (int) ((limitCur * (1.0f - r2)) + (limitMax * r2));
        }
        return result;
    }

    private static int getWght(int index, FontType fontType) {
        int[] wghtArray = getWghtArray(fontType);
        if (index >= 0 && index < wghtArray.length) {
            return wghtArray[index];
        }
        // Out-of-range indices fall back to the regular level's value.
        return getWght(DEFAULT_IDX, fontType);
    }

    private static int[] getWghtArray(FontType fontType) {
        // Theme weights take priority for every font type, but only when the table has exactly ten
        // entries.
        if (FontSettings.isUsingThemeVF() && FontSettings.checkFontVarWeight()) {
            return FontSettings.FONT_VAR_WEIGHT;
        }
        if (fontType == FontType.MITYPE || fontType == FontType.MITYPE_MONO) {
            return MITYPE_WGHT;
        }
        if (FontSettings.sUiMode == Configuration.UI_MODE_NIGHT_YES) {
            return MIUI_WGHT_DARKMODE;
        }
        return MIUI_WGHT;
    }
}
