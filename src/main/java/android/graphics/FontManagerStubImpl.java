/*
 * Routes font hooks to TypefaceHelper and TypefaceUtils, and reads and writes Typeface fields
 * through TypefaceProxy. The setFamilyName overloads form the common path: the single-name,
 * create-from-family and fallback variants all funnel into the array form. That form writes
 * familyName on the given Typeface and returns the same object. setFontNameAndStyle copies family
 * names, and for variation fonts also the style, from a replacement onto a source typeface.
 */
package android.graphics;

import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.graphics.fonts.FontVariationAxis;
import android.text.FontConfig;

import com.miui.base.annotations.MiuiStubHead;

import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import miui.util.TypefaceHelper;
import miui.util.TypefaceUtils;

@MiuiStubHead(manifestName="android.graphics.FontManagerStub$$")
public class FontManagerStubImpl extends FontManagerStub {
    private static final String TAG = "FontManagerStub";

    /**
     * Asks for a replacement with no fallback name. It is appended only when one exists and its
     * name is not already a key in fallbackMap, so a family the map already holds is not added
     * again.
     */
    public void addReplacedFontFamily(FontConfig.FontFamily f, Map<String, FontConfig.NamedFamilyList> fallbackMap, List<FontConfig.NamedFamilyList> list) {
        FontConfig.NamedFamilyList replaceFontFamily = getReplacedFontFamily(f, null);
        if (replaceFontFamily != null && !fallbackMap.containsKey(replaceFontFamily.getName())) {
            list.add(replaceFontFamily);
        }
    }

    public Typeface createFallbackFontWithMiuiFamily(Typeface.CustomFallbackBuilder fbb, List<FontFamily> miuiFamilies, String locales, FontStyle firstFontStyle) {
        return TypefaceHelper.createFallbackFontWithMiuiFamily(fbb, miuiFamilies, locales, firstFontStyle);
    }

    public String[] getCreateFromFamilyName() {
        return TypefaceHelper.CREATE_FROM_FAMILIES;
    }

    /**
     * The system_ext file is tried first, then the caller's path. Each stream is closed right
     * away, since only whether the file opens matters. If neither opens, xmlPath is returned
     * unchanged.
     */
    public String getFontsXmlPath(String xmlPath) {
        String[] candidates = {"/system_ext/etc/miui_font_fallback.xml", xmlPath};
        for (String p : candidates) {
            try {
                new FileInputStream(p).close();
                return p;
            } catch (Exception e) {
                // not readable, try the next candidate
            }
        }
        return xmlPath;
    }

    public Typeface getReplacedFont(Typeface source, int style, float size) {
        return TypefaceUtils.getReplacedFont(source, style, size);
    }

    public FontConfig.NamedFamilyList getReplacedFontFamily(FontConfig.FontFamily f, String fallbackName) {
        return TypefaceUtils.getReplacedFontFamily(f, fallbackName);
    }

    public Typeface getReplacedFontWithWeight(Typeface source, int weight, int italic) {
        return TypefaceUtils.getReplacedFontWithWeight(source, weight, italic);
    }

    public boolean isMiuiFontName(String familyName) {
        return TypefaceHelper.isMiuiFontName(familyName);
    }

    public boolean isMiuiVariationFont(Typeface typeface) {
        return TypefaceUtils.isMiuiVariationFont(typeface);
    }

    public boolean isMiuiWebViewFamily(FontConfig.FontFamily fontFamily) {
        return TypefaceUtils.isMiuiWebViewFamily(fontFamily);
    }

    public void onCreateWithVariation(Typeface base, Typeface typeface, List<FontVariationAxis> list) {
        TypefaceUtils.onCreateWithVariation(base, typeface, list);
    }

    public Typeface setFamilyName(Typeface typeface, String name) {
        return setFamilyName(typeface, new String[]{name});
    }

    /**
     * The passed typeface is changed in place, so every holder of that object sees the new names.
     */
    public Typeface setFamilyName(Typeface typeface, String[] familyNames) {
        TypefaceProxy.familyName.set(typeface, familyNames);
        return typeface;
    }

    /**
     * A null replacement leaves source unchanged. The style is copied only when source itself is a
     * variation font; the check is made on source, not on replace.
     */
    public void setFontNameAndStyle(Typeface source, Typeface replace) {
        if (replace != null) {
            setFamilyName(source, (String[]) TypefaceProxy.familyName.get(replace));
            if (isMiuiVariationFont(source)) {
                TypefaceProxy.mStyle.set(source, TypefaceProxy.mStyle.get(replace));
            }
        }
    }

    public Typeface setFamilyNameCreateFromFamily(Typeface typeface) {
        return setFamilyName(typeface, getCreateFromFamilyName());
    }

    /**
     * Names recognized by isMiuiFontName are set as given; any other name gets a fallback- prefix,
     * so Roboto becomes fallback-Roboto.
     */
    public Typeface setFamilyNameFallback(Typeface typeface, String name) {
        if (isMiuiFontName(name)) {
            return setFamilyName(typeface, name);
        }
        return setFamilyName(typeface, "fallback-" + name);
    }

    /**
     * This method, checkFont and useVarFont are the calls MutablePaintStubImpl makes through
     * FontManagerStub.get().
     */
    @Override
    public boolean isSupportMiuiFont() {
        return TypefaceUtils.checkSupportMiuiFont();
    }

    @Override
    public Typeface checkFont(Typeface font, float fontSize) {
        return TypefaceUtils.checkFont(font, fontSize);
    }

    @Override
    public Typeface useVarFont(Typeface typeface, float fontSize) {
        return TypefaceUtils.useVarFont(typeface, fontSize);
    }
}
