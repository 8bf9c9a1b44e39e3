package miui.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.TypefaceProxy;
import android.graphics.fonts.FontVariationAxis;
import android.os.AsyncTask;
import android.os.SystemProperties;
import android.text.FontConfig;

import java.io.File;
import java.util.List;

import miui.util.font.LayoutEngineUtils;

/**
 * Font replacement for the font hooks. Replacements come from the font managers of miui.util.font;
 * until they are joined here, every typeface and family passes through unchanged.
 */
public class TypefaceUtils {
    private static final String MIUI_FONT_FILE =
            SystemProperties.get("ro.miui.ui.font.mi_font_path", "/system/fonts/MiSansVF.ttf");

    private static Context sContext;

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
        LayoutEngineUtils.recordApplication(application);
    }

    /**
     * MIUI fonts need the device's variable font file.
     */
    public static boolean checkSupportMiuiFont() {
        return new File(MIUI_FONT_FILE).exists();
    }

    public static Typeface checkFont(Typeface font, float fontSize) {
        return font;
    }

    public static Typeface getReplacedFont(Typeface source, int style, float size) {
        return source;
    }

    /**
     * Null: no family is added to the fallbacks.
     */
    public static FontConfig.NamedFamilyList getReplacedFontFamily(FontConfig.FontFamily f, String fallbackName) {
        return null;
    }

    public static Typeface getReplacedFontWithWeight(Typeface source, int weight, int italic) {
        return source;
    }

    /**
     * A typeface whose first family name is one of the device's font names.
     */
    public static boolean isMiuiVariationFont(Typeface typeface) {
        String[] names = typeface == null ? null : TypefaceProxy.familyName.get(typeface);
        return names != null && names.length > 0 && TypefaceHelper.isMiuiFontName(names[0]);
    }

    public static boolean isMiuiWebViewFamily(FontConfig.FontFamily fontFamily) {
        return TypefaceHelper.isMiuiFontName(fontFamily.getName());
    }

    /**
     * A typeface varied from another keeps its family names.
     */
    public static void onCreateWithVariation(Typeface base, Typeface typeface, List<FontVariationAxis> list) {
        TypefaceProxy.familyName.set(typeface, TypefaceProxy.familyName.get(base));
    }

    public static Typeface useVarFont(Typeface typeface, float fontSize) {
        return typeface;
    }
}
