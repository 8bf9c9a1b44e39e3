package miui.util;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;

import java.util.List;

/**
 * Family names and fallback building for the font hooks.
 */
public class TypefaceHelper {
    /**
     * The family names given to a typeface built from font families.
     */
    public static final String[] CREATE_FROM_FAMILIES = {"font_from_families"};

    /**
     * Prefixes of the device's own font family names.
     */
    static final String[] MIUI_NAMES = {"mipro", "miui", "mitype", "theme-"};

    private TypefaceHelper() {
    }

    /**
     * The MIUI families follow the caller's families in the fallback chain, in list order.
     */
    public static Typeface createFallbackFontWithMiuiFamily(Typeface.CustomFallbackBuilder fbb, List<FontFamily> miuiFamilies, String locales, FontStyle firstFontStyle) {
        for (FontFamily family : miuiFamilies) {
            fbb.addCustomFallback(family);
        }
        return fbb.setStyle(firstFontStyle).build();
    }

    public static boolean isMiuiFontName(String familyName) {
        if (familyName != null) {
            for (String prefix : MIUI_NAMES) {
                if (familyName.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
