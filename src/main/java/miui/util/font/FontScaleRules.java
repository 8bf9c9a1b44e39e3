/*
 * Sorts a font size into a small, normal or large grade and returns that grade's table of ten int
 * pairs.
 */
package miui.util.font;

class FontScaleRules {
    public static final int[][] LARGE_RULES;
    public static final int[][] NORAML_RULES;
    public static final int[][][] RULES;
    public static final int SIZE_COUNT = 3;
    public static final int SIZE_LARGE = 2;
    public static final int SIZE_NORMAL = 1;
    public static final int SIZE_SMALL = 0;
    public static final int[][] SMALL_RULES;

    static {
        SMALL_RULES = new int[][]{new int[]{0, 5}, new int[]{1, 5}, new int[]{2, 5}, new int[]{3, 6}, new int[]{3, 6}, new int[]{4, 7}, new int[]{5, 8}, new int[]{6, 8}, new int[]{7, 8}, new int[]{8, 9}};
        NORAML_RULES = new int[][]{new int[]{0, 5}, new int[]{0, 5}, new int[]{1, 6}, new int[]{2, 6}, new int[]{2, 7}, new int[]{3, 8}, new int[]{4, 8}, new int[]{5, 9}, new int[]{6, 9}, new int[]{7, 9}};
        LARGE_RULES = new int[][]{new int[]{0, 2}, new int[]{0, 3}, new int[]{1, 4}, new int[]{1, 5}, new int[]{2, 6}, new int[]{2, 7}, new int[]{3, 8}, new int[]{4, 9}, new int[]{5, 9}, new int[]{6, 9}};
        // RULES is indexed by the SIZE_SMALL, SIZE_NORMAL and SIZE_LARGE values, so this order
        // must match them.
        RULES = new int[][][]{SMALL_RULES, NORAML_RULES, LARGE_RULES};
    }

    private FontScaleRules() {
    }

    public static int getSizeGrade(float fontSize) {
        // Above 20 is large and strictly between 0 and 12 is small; everything else, including 20,
        // 12, zero and negatives, is normal, while NaN fails all three comparisons and so grades
        // small.
        if (fontSize > 20.0f) {
            return SIZE_LARGE;
        }
        return (fontSize <= 0.0f || fontSize >= 12.0f) ? SIZE_NORMAL : SIZE_SMALL;
    }

    public static int[][] getRules(float fontSize) {
        return RULES[getSizeGrade(fontSize)];
    }
}
