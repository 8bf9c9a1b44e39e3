package miui.util.font;

import android.graphics.Typeface;
import android.graphics.TypefaceProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Family names of typefaces and their algebra. A name is a family ("mipro", "mitype-mono",
 * "theme-var", "sans-serif" ...), an optional grade ("-regular", "-bold" ..., one per FontWght
 * index) and an optional version tag ("@3") that a theme font manager adds per load.
 */
public class FontNameUtil {
    public static final String[] MIUI_NAMES = {"mipro", "miui"};
    public static final String[] DEFAULT_FONT_NAMES = {"sans-serif", "arial", "helvetica", "tahoma", "verdana"};

    /** Indexed by FontWght weight index. */
    private static final String[] GRADES = {"thin", "extralight", "light", "normal", "regular", "medium",
            "demibold", "semibold", "bold", "heavy"};
    private static final String VERSION_TAG = "@";
    private static final String[] NO_NAMES = new String[0];

    /**
     * The device framework keeps a typeface's family names in Typeface.familyName; a Typeface
     * without that field (stock Android) has them kept here.
     */
    private static final boolean HAS_FAMILY_NAME = hasFamilyNameField();
    private static final Map<Typeface, String[]> sFontNames = Collections.synchronizedMap(new WeakHashMap<>());

    private FontNameUtil() {
    }

    private static boolean hasFamilyNameField() {
        try {
            Typeface.class.getDeclaredField("familyName");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /** Never null: a typeface without names, or null, gives an empty array. */
    public static String[] getFontNames(Typeface typeface) {
        if (typeface == null) {
            return NO_NAMES;
        }
        String[] names = HAS_FAMILY_NAME ? TypefaceProxy.familyName.get(typeface) : sFontNames.get(typeface);
        return names == null ? NO_NAMES : names;
    }

    public static void setFontNames(Typeface typeface, String[] names) {
        if (HAS_FAMILY_NAME) {
            TypefaceProxy.familyName.set(typeface, names);
        } else {
            sFontNames.put(typeface, names);
        }
    }

    /** Whether the first name starts with one of the prefixes. */
    public static boolean isNameOf(String[] names, String... prefixes) {
        return names != null && names.length > 0 && isNameOf(names[0], prefixes);
    }

    public static boolean isNameOf(String name, String... prefixes) {
        if (name != null) {
            for (String prefix : prefixes) {
                if (name.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMiuiFont(Typeface typeface) {
        return isNameOf(getFontNames(typeface), "mipro", "miui", "mitype");
    }

    /** The name without its version tag and without prefix, when it starts with it. */
    public static String getOriName(String name, String prefix) {
        String base = stripVersion(name);
        return base.startsWith(prefix) ? base.substring(prefix.length()) : base;
    }

    /**
     * The system family that a name of one of the prefixed families stands for: "mipro-medium"
     * gives "sans-serif-medium", "miui" gives "sans-serif", "theme-sans-serif-light@2" with the
     * prefix "theme-" gives "sans-serif-light". Any other name stays as it is.
     */
    public static String toSysFontName(String name, String... prefixes) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                String rest = getOriName(name, prefix);
                if (isNameOf(rest, DEFAULT_FONT_NAMES)) {
                    return rest;
                }
                if (rest.isEmpty() || rest.startsWith("-")) {
                    return "sans-serif" + rest;
                }
            }
        }
        return name;
    }

    /**
     * The names in MiSans terms: a theme variable font or a system family becomes the mipro name
     * of its grade ("sans-serif-black" gives "mipro-heavy", "sans-serif" "mipro-regular"); other
     * names stay. A typeface without names is regular MiSans.
     */
    public static String[] getMiproNamesByStyle(Typeface typeface) {
        String[] names = getFontNames(typeface);
        if (names.length == 0) {
            return new String[] {"mipro-" + GRADES[FontWght.DEFAULT_IDX]};
        }
        String[] result = Arrays.copyOf(names, names.length);
        for (int i = 0; i < result.length; i++) {
            String name = stripVersion(result[i]);
            if (isNameOf(name, "theme-var")) {
                result[i] = "mipro" + name.substring("theme-var".length());
            } else if (isNameOf(name, DEFAULT_FONT_NAMES)) {
                String grade = name.endsWith("-black") ? "heavy" : name.substring(name.lastIndexOf('-') + 1);
                result[i] = "mipro-" + (indexOfGrade(grade) >= 0 ? grade : GRADES[FontWght.DEFAULT_IDX]);
            }
        }
        return result;
    }

    /** Each graded name takes the grade of weight; names without a grade stay. */
    public static String[] changeFontNameGradeByWeight(String[] names, int weight) {
        String[] result = Arrays.copyOf(names, names.length);
        for (int i = 0; i < result.length; i++) {
            String changed = changeNameGradeByWeight(result[i], weight);
            if (changed != null) {
                result[i] = changed;
            }
        }
        return result;
    }

    /**
     * The name with the grade of weight (100 to 900, rounded up as FontWght does), its version tag
     * kept; the name itself for a negative weight; null for a name without a grade.
     */
    public static String changeNameGradeByWeight(String name, int weight) {
        String base = stripVersion(name);
        int dash = base.lastIndexOf('-');
        if (dash < 0 || indexOfGrade(base.substring(dash + 1)) < 0) {
            return null;
        }
        if (weight < 0) {
            return name;
        }
        return base.substring(0, dash + 1) + GRADES[FontWght.getWeightIdx(weight)] + name.substring(base.length());
    }

    /**
     * The weight index of the first name's grade, regular without one; bold adds
     * ThemeFontInfo.BOLD_WEIGHT_DELTA to the grade's weight, so regular becomes bold.
     */
    public static int getGradeIndex(String[] names, boolean bold) {
        int index = FontWght.DEFAULT_IDX;
        if (names != null && names.length > 0) {
            String base = stripVersion(names[0]);
            int grade = indexOfGrade(base.substring(base.lastIndexOf('-') + 1));
            if (grade >= 0) {
                index = grade;
            }
        }
        return bold ? FontWght.getWeightIdx(FontWght.WEIGHT_ARRAY[index] + ThemeFontInfo.BOLD_WEIGHT_DELTA) : index;
    }

    /** The index of name in names, by equality when exact, else of the first prefix of name; -1 when none. */
    public static int getNameIndex(String name, String[] names, boolean exact) {
        for (int i = 0; i < names.length; i++) {
            if (exact ? names[i].equals(name) : name.startsWith(names[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The name tagged with version, replacing an earlier tag. */
    public static String setVersion(String name, int version) {
        return stripVersion(name) + VERSION_TAG + version;
    }

    public static boolean isVersionMatched(String name, int version) {
        return name.endsWith(VERSION_TAG + version);
    }

    private static String stripVersion(String name) {
        int tag = name.lastIndexOf(VERSION_TAG);
        return tag < 0 ? name : name.substring(0, tag);
    }

    private static int indexOfGrade(String grade) {
        return Arrays.asList(GRADES).indexOf(grade);
    }
}
