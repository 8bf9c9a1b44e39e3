package miui.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.os.AsyncTask;
import android.os.SystemProperties;
import android.text.FontConfig;

import java.io.File;
import java.util.List;

import miui.util.font.DefaultFontManager;
import miui.util.font.FontNameUtil;
import miui.util.font.FontSettings;
import miui.util.font.IFontCacheOwner;
import miui.util.font.IFontManager;
import miui.util.font.LayoutEngineUtils;
import miui.util.font.MiProFontManager;
import miui.util.font.ThemeFontManager;
import miui.util.font.ThemeVFManager;

/**
 * Font replacement for the font hooks. Replacements come from the font manager of the fonts in
 * use (miui.util.font); families pass through unchanged.
 */
public class TypefaceUtils {
    private static final String MIUI_FONT_FILE =
            SystemProperties.get("ro.miui.ui.font.mi_font_path", "/system/fonts/MiSansVF.ttf");

    private static Context sContext;
    private static IFontManager sFontManager;

    private TypefaceUtils() {
    }

    /**
     * The application context recorded at start, or null before.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Keeps the application's context and loads the font settings off the main thread.
     */
    public static void recordApplication(Application application) {
        sContext = application.getApplicationContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new TypefaceUtils$$ExternalSyntheticLambda0(application));
    }

    static void _lambda$recordApplication$0(Application application) {
        FontSettings.loadFontSetting(application);
        LayoutEngineUtils.recordApplication(application);
    }

    /**
     * The manager of the fonts in use, chosen and loaded on first use: the theme's variable font,
     * the theme's font, MiSans, else the stock fonts.
     */
    static synchronized IFontManager getFontManager() {
        if (sFontManager == null) {
            if (FontSettings.isUsingThemeVF()) {
                sFontManager = new ThemeVFManager();
            } else if (FontSettings.isUsingThemeFont()) {
                sFontManager = new ThemeFontManager();
            } else if (FontSettings.isMiuiFontEnabled()) {
                sFontManager = new MiProFontManager();
            } else {
                sFontManager = new DefaultFontManager();
            }
            sFontManager.loadFont();
        }
        return sFontManager;
    }

    /**
     * MIUI fonts need the device's variable font file.
     */
    public static boolean checkSupportMiuiFont() {
        return new File(MIUI_FONT_FILE).exists();
    }

    /**
     * A font that the manager in use does not serve, such as one built for the fonts in use before,
     * is replaced.
     */
    public static Typeface checkFont(Typeface font, float fontSize) {
        if (font == null || getFontManager().isFontMatched(font)) {
            return font;
        }
        return getReplacedFont(font, font.getStyle(), fontSize);
    }

    public static Typeface getReplacedFont(Typeface source, int style, float size) {
        return getFontManager().getReplacedFont(source, -1, style, size);
    }

    /**
     * Null: no family is added to the fallbacks.
     */
    public static FontConfig.NamedFamilyList getReplacedFontFamily(FontConfig.FontFamily f, String fallbackName) {
        return null;
    }

    /**
     * The weight gives the grade, so only italic goes into the style.
     */
    public static Typeface getReplacedFontWithWeight(Typeface source, int weight, int italic) {
        return getFontManager().getReplacedFont(source, weight, italic != 0 ? Typeface.ITALIC : Typeface.NORMAL, -1);
    }

    /**
     * A typeface whose first family name is one of the device's font names.
     */
    public static boolean isMiuiVariationFont(Typeface typeface) {
        String[] names = FontNameUtil.getFontNames(typeface);
        return names.length > 0 && TypefaceHelper.isMiuiFontName(names[0]);
    }

    public static boolean isMiuiWebViewFamily(FontConfig.FontFamily fontFamily) {
        return TypefaceHelper.isMiuiFontName(fontFamily.getName());
    }

    /**
     * A typeface varied from another keeps its family names.
     */
    public static void onCreateWithVariation(Typeface base, Typeface typeface, List<FontVariationAxis> list) {
        FontNameUtil.setFontNames(typeface, FontNameUtil.getFontNames(base));
    }

    /**
     * A variable font that the manager built is built again for the text size.
     */
    public static Typeface useVarFont(Typeface typeface, float fontSize) {
        IFontManager manager = getFontManager();
        if (typeface != null && manager instanceof IFontCacheOwner && ((IFontCacheOwner) manager).isFontCached(typeface)) {
            return manager.getReplacedFont(typeface, -1, typeface.getStyle(), fontSize);
        }
        return typeface;
    }
}
