/*
 * Stand-in for the device framework's hook android.graphics.FontManagerStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.graphics.fonts.FontVariationAxis;
import android.text.FontConfig;
import com.miui.base.MiuiStubRegistry;
import java.util.List;
import java.util.Map;

public abstract class FontManagerStub {
    public static FontManagerStub get() {
        return MiuiStubRegistry.get(FontManagerStub.class);
    }

    public abstract void addReplacedFontFamily(FontConfig.FontFamily f, Map<String, FontConfig.NamedFamilyList> fallbackMap, List<FontConfig.NamedFamilyList> list);

    public abstract Typeface checkFont(Typeface font, float fontSize);

    public abstract Typeface createFallbackFontWithMiuiFamily(Typeface.CustomFallbackBuilder fbb, List<FontFamily> miuiFamilies, String locales, FontStyle firstFontStyle);

    public abstract String[] getCreateFromFamilyName();

    public abstract String getFontsXmlPath(String xmlPath);

    public abstract Typeface getReplacedFont(Typeface source, int style, float size);

    public abstract FontConfig.NamedFamilyList getReplacedFontFamily(FontConfig.FontFamily f, String fallbackName);

    public abstract Typeface getReplacedFontWithWeight(Typeface source, int weight, int italic);

    public abstract boolean isMiuiFontName(String familyName);

    public abstract boolean isMiuiVariationFont(Typeface typeface);

    public abstract boolean isMiuiWebViewFamily(FontConfig.FontFamily fontFamily);

    public abstract boolean isSupportMiuiFont();

    public abstract void onCreateWithVariation(Typeface base, Typeface typeface, List<FontVariationAxis> list);

    public abstract Typeface setFamilyName(Typeface typeface, String name);

    public abstract Typeface setFamilyName(Typeface typeface, String[] familyNames);

    public abstract Typeface setFamilyNameCreateFromFamily(Typeface typeface);

    public abstract Typeface setFamilyNameFallback(Typeface typeface, String name);

    public abstract void setFontNameAndStyle(Typeface source, Typeface replace);

    public abstract Typeface useVarFont(Typeface typeface, float fontSize);
}
