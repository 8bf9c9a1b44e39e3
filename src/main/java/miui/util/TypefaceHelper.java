package miui.util;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;

import java.util.List;

import miui.util.font.FontSettings;
import miui.util.font.FontType;
import miui.util.font.MultiLangHelper;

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

    /**
     * The variable font of the type at a 'wght' axis value: Mitype and Mitype Mono from their files,
     * MIUI from the theme's variable font when one is in use, else from the MiSans file of the
     * preferred locale. Null where the file can't be read.
     */
    public static Typeface createVarFont(FontType type, int wght, boolean italic) {
        String file;
        if (type == FontType.MITYPE) {
            file = FontSettings.MITYPE_FILE;
        } else if (type == FontType.MITYPE_MONO) {
            file = FontSettings.MITYPE_MONO_FILE;
        } else if (FontSettings.isUsingThemeVF()) {
            file = FontSettings.THEME_VF_FILE;
        } else {
            file = MultiLangHelper.getMiuiFontPathByLocale(FontSettings.getPreferredLocale());
        }
        return new Typeface.Builder(file).setFontVariationSettings("'wght' " + wght).setItalic(italic).build();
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
