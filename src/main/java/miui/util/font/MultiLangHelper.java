/*
 * Maps locales to per-script variable font files and orders those files for font selection. At
 * class load, initMultiLangInfo keeps only the entries of sFileLocales whose file exists, fills
 * sLocaleFiles with them and builds sLocaleList from its keys; later lookups and the file list
 * read that shared static state. getMiuiFontPathByLocale resolves a locale to one file: first by
 * exact key, then by closest supported locale, then by a build-dependent default. getMiproFileList
 * puts that file first among the available files, and setTextOverlap records whether a locale
 * list's first locale resolves to a file in sOverlapFiles.
 */
package miui.util.font;

import android.os.LocaleList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import miui.os.Build;

public class MultiLangHelper {
    // For system font files in product partition
    private static final String MIUI_FONTS_FOLDER = "/product/fonts/";
    private static final String MIPRO_FILE = "/system/fonts/MiSansVF.ttf";
    private static final String MIPRO_TC_FILE = MIUI_FONTS_FOLDER + "MiSansTCVF.ttf";
    private static final String MIPRO_LATIN_FILE = MIUI_FONTS_FOLDER + "MiSansLatinVF.ttf";
    private static final String MIPRO_DEVANAGARI_FILE = MIUI_FONTS_FOLDER + "MiSansDevanagariVF.ttf";
    private static final String MIPRO_ARABIC_FILE = MIUI_FONTS_FOLDER + "MiSansArabicVF.ttf";
    private static final String MIPRO_LAO_FILE = MIUI_FONTS_FOLDER + "MiSansLaoVF.ttf";
    private static final String MIPRO_THAI_FILE = MIUI_FONTS_FOLDER + "MiSansThaiVF.ttf";
    private static final String MIPRO_KHMER_FILE = MIUI_FONTS_FOLDER + "MiSansKhmerVF.ttf";
    private static final String MIPRO_MYANMAR_FILE = MIUI_FONTS_FOLDER + "MiSansMyanmarVF.ttf";
    private static final String MIPRO_BENGALI_FILE = MIUI_FONTS_FOLDER + "MiSansBengaliVF.ttf";
    private static final String MIPRO_GURMUKHI_FILE = MIUI_FONTS_FOLDER + "MiSansGurmukhiVF.ttf";
    private static final String MIPRO_GUJARATI_FILE = MIUI_FONTS_FOLDER + "MiSansGujaratiVF.ttf";
    private static final String MIPRO_ODIA_FILE = MIUI_FONTS_FOLDER + "MiSansOdiaVF.ttf";
    private static final String MIPRO_TAMIL_FILE = MIUI_FONTS_FOLDER + "MiSansTamilVF.ttf";
    private static final String MIPRO_TELUGU_FILE = MIUI_FONTS_FOLDER + "MiSansTeluguVF.ttf";
    private static final String MIPRO_KANNADA_FILE = MIUI_FONTS_FOLDER + "MiSansKannadaVF.ttf";
    private static final String MIPRO_MALAYALAM_FILE = MIUI_FONTS_FOLDER + "MiSansMalayalamVF.ttf";
    private static final String MIPRO_TIBETAN_FILE = MIUI_FONTS_FOLDER + "MiSansTibetanVF.ttf";

    /**
     * Source table from font file to the language tags it serves; only initMultiLangInfo reads it,
     * and it skips files that are not on disk.
     */
    private static final Map<String, String[]> sFileLocales = new HashMap<String, String[]>() {
        {
            put(MIPRO_LATIN_FILE,
                    new String[] {
                            "az-AZ", "ms-MY", "bs-BA", "ca-ES", "cs-CZ", "da-DK", "de-DE", "et-EE",
                            "en-AU", "en-IN", "en-GB", "en-US", "es-ES", "es-US", "eu-ES", "fr-FR",
                            "gl-ES", "ha-NG", "hr-HR", "in-ID", "it-IT", "lv-LV", "lt-LT", "hu-HU",
                            "mt-MT", "nl-NL", "nb-NO", "uz-UZ", "pl-PL", "pt-BR", "pt-PT", "ro-RO",
                            "sq-AL", "sk-SK", "sl-SI", "fi-FI", "sv-SE", "vi-VN", "tr-TR", "el-GR",
                            "be-BY", "bg-BG", "kk-KZ", "mk-MK", "ru-RU", "sr-RS", "uk-UA"
                    });
            put(MIPRO_FILE, new String[] {"zh-CN"});
            put(MIPRO_DEVANAGARI_FILE, new String[] {"ne-IN", "ne-NP", "mr-IN", "hi-IN"});
            put(MIPRO_ARABIC_FILE,
                    new String[] {
                            "ug-CN", "ur-IN", "ur-IN-u-nu-latn", "ur-PK", "ur-PK-u-nu-arabext",
                            "ar-EG", "ar-EG-u-nu-latn", "fa-IR", "fa-IR-u-nu-latn"
                    });
            put(MIPRO_TC_FILE, new String[] {"zh-TW", "zh-HK"});
            put(MIPRO_LAO_FILE, new String[] {"lo-LA"});
            put(MIPRO_THAI_FILE, new String[] {"th-TH"});
            put(MIPRO_KHMER_FILE, new String[] {"km-KH"});
            put(MIPRO_MYANMAR_FILE, new String[] {"my-MM"});
            put(MIPRO_BENGALI_FILE, new String[] {"as-IN", "bn-IN", "bn-BD"});
            put(MIPRO_GURMUKHI_FILE, new String[] {"pa-IN"});
            put(MIPRO_GUJARATI_FILE, new String[] {"gu-IN"});
            put(MIPRO_ODIA_FILE, new String[] {"or-IN"});
            put(MIPRO_TAMIL_FILE, new String[] {"ta-IN"});
            put(MIPRO_TELUGU_FILE, new String[] {"te-IN"});
            put(MIPRO_KANNADA_FILE, new String[] {"kn-IN"});
            put(MIPRO_MALAYALAM_FILE, new String[] {"ml-IN"});
            put(MIPRO_TIBETAN_FILE, new String[] {"bo-CN"});
        }
    };

    /**
     * Locale to file path, holding only files that existed at init; several locales share one
     * file, so its values repeat.
     */
    private static Map<Locale, String> sLocaleFiles = new HashMap<>();
    /**
     * Every key of sLocaleFiles as one list, used for closest-locale matching; stays null when no
     * listed file exists.
     */
    private static LocaleList sLocaleList = null;

    static {
        // Static initializers run in textual order, so this block must stay below the three fields
        // initMultiLangInfo uses; sAvoidFrontFiles and the fields after it are not yet assigned
        // here.
        initMultiLangInfo();
    }

    public static List<String> getMiproFileList() {
        return getMiproFileList(FontSettings.getPreferredLocale());
    }

    public static List<String> getMiproFileList(Locale localeList) {
        String preferredFile = getMiuiFontPathByLocale(localeList);
        // Deduplicates the shared values; HashSet gives no defined order, so only the moves below
        // fix the front of the list.
        List<String> result = new ArrayList<>(new HashSet<>(sLocaleFiles.values()));
        // Each later moveFileToHead call pushes its file in front of the earlier ones, so priority
        // from lowest to highest is default file, Latin file on international builds, then the
        // locale's own file. For hi-IN on an international build with all files present, the list
        // starts Devanagari, Latin, default.
        moveFileToHead(result, MIPRO_FILE);
        // Japanese drops both Chinese files so neither can lead; if preferredFile is one of them,
        // the later move finds nothing and leaves the list as is.
        if (Locale.forLanguageTag("ja-JP").equals(localeList)) {
            result.remove(MIPRO_FILE);
            result.remove(MIPRO_TC_FILE);
        }
        if (Build.IS_INTERNATIONAL_BUILD) {
            moveFileToHead(result, MIPRO_LATIN_FILE);
        }
        // Tibetan, Myanmar and Telugu files are never promoted for their own locale; they keep the
        // place the earlier moves left them.
        if (!sAvoidFrontFiles.contains(preferredFile)) {
            moveFileToHead(result, preferredFile);
        }
        return result;
    }

    /**
     * Every candidate is checked on disk at call time, not only at init.
     */
    public static String getMiuiFontPathByLocale(Locale locale) {
        String result = null;
        // Exact Locale match, for example hi-IN gives the Devanagari file.
        String file = sLocaleFiles.get(locale);
        if (file != null && !new File(file).exists()) {
            file = null;
        }
        // Without any language file there is no supported locale to match.
        if (file == null && sLocaleList != null) {
            // Falls back to the supported locale that LocaleList judges the best match for this
            // locale's tag, then maps it back through sLocaleFiles.
            file =
                    sLocaleFiles.get(
                            sLocaleList.getFirstMatch(new String[] {locale.toLanguageTag()}));
        }
        if (file != null && new File(file).exists()) {
            result = file;
        }
        // Nothing usable found: international builds default to the Latin file, others to the
        // default file, without checking that it exists.
        if (result == null) {
            result = Build.IS_INTERNATIONAL_BUILD ? MIPRO_LATIN_FILE : MIPRO_FILE;
        }
        return result;
    }

    /**
     * Retries init when no supported locale was found at class load; can still return null.
     */
    public static LocaleList getSupportedLocaleList() {
        if (sLocaleList == null) {
            initMultiLangInfo();
        }
        return sLocaleList;
    }

    /**
     * Files that getMiproFileList never moves to the head, even when they are the preferred file.
     */
    private static final Set sAvoidFrontFiles =
            new HashSet<String>() {
                {
                    add(MIPRO_TIBETAN_FILE);
                    add(MIPRO_MYANMAR_FILE);
                    add(MIPRO_TELUGU_FILE);
                }
            };

    /**
     * Adds to the existing state instead of resetting it; each pass of the second loop wraps the
     * previous list with one more locale, so sLocaleList ends up covering every key of
     * sLocaleFiles.
     */
    private static void initMultiLangInfo() {
        for (Map.Entry<String, String[]> entry : sFileLocales.entrySet()) {
            // A file missing from the device contributes no locales, so its languages later fall
            // through to matching or the default.
            if (new File(entry.getKey()).exists()) {
                for (String localeStr : entry.getValue()) {
                    sLocaleFiles.put(Locale.forLanguageTag(localeStr), entry.getKey());
                }
            }
        }
        for (Locale locale : sLocaleFiles.keySet()) {
            sLocaleList = new LocaleList(locale, sLocaleList);
        }
    }

    /**
     * Files whose scripts turn the overlap flag on; read only by setTextOverlap.
     */
    private static final Set sOverlapFiles =
            new HashSet<String>() {
                {
                    add(MIPRO_ARABIC_FILE);
                    add(MIPRO_MYANMAR_FILE);
                    add(MIPRO_DEVANAGARI_FILE);
                    add(MIPRO_BENGALI_FILE);
                    add(MIPRO_GURMUKHI_FILE);
                    add(MIPRO_GUJARATI_FILE);
                    add(MIPRO_ODIA_FILE);
                    add(MIPRO_TAMIL_FILE);
                    add(MIPRO_TELUGU_FILE);
                    add(MIPRO_KANNADA_FILE);
                    add(MIPRO_MALAYALAM_FILE);
                }
            };

    /**
     * Written by setTextOverlap and read by getTextOverlap; false until a locale list has been
     * applied.
     */
    private static boolean sTextOverlap = false;

    public static boolean getTextOverlap() {
        return sTextOverlap;
    }

    /**
     * Moves the first occurrence of file to index 0, shifting earlier entries right by one and
     * leaving later ones in place: [A, B, C] with C becomes [C, A, B]. An absent file leaves the
     * list unchanged.
     */
    private static void moveFileToHead(List<String> fileInLocales, String file) {
        for (int i = 0; i < fileInLocales.size(); i++) {
            if (!file.equals(fileInLocales.get(i))) {
                continue;
            }
            for (; i > 0; i--) {
                fileInLocales.set(i, fileInLocales.get(i - 1));
            }
            fileInLocales.set(0, file);
            break;
        }
    }

    /**
     * A null list keeps the previous flag. Only the first locale counts, resolved like any other
     * lookup, so a locale with no script file of its own gets the default file and clears the
     * flag.
     */
    public static void setTextOverlap(LocaleList locales) {
        if (locales == null) {
            return;
        }
        Locale local = locales.get(0);
        String fontFile = getMiuiFontPathByLocale(local);
        sTextOverlap = sOverlapFiles.contains(fontFile);
    }
}
