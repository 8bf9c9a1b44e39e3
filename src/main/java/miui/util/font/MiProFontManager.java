/*
 * Replaces typefaces whose names match the default or mitype families with variable-font instances
 * scaled to the text size and weight, using per-family caches. The default-family cache is shared
 * across instances in a static map keyed by the locale's font path and is bound in loadFont. Each
 * instance owns its two mitype caches. Until loadFont runs, the default-family cache is null and
 * getBaseFont returns null; clearFont drops the four base typefaces.
 */
package miui.util.font;

import android.graphics.Typeface;
import android.util.SparseArray;

public class MiProFontManager implements IFontManager, IFontCacheOwner {
    /**
     * Shared by all instances and keyed by the hash code of the locale's font path, so managers
     * using the same path reuse one cache.
     */
    private static final SparseArray<FontCache> sMiProCaches = new SparseArray<>();
    private FontCache mMiProCache;
    private FontCache mMitypeCache;
    private FontCache mMitypeMonoCache;
    /**
     * Indexed by style bits: bit 0 is bold and bit 1 is italic, so 0 is regular, 1 bold, 2 italic
     * and 3 bold italic.
     */
    private Typeface[] mNewDefaultTypefaces = new Typeface[4];

    @Override
    public Typeface getBaseFont(int i) {
        // No bounds check, so indices outside 0 to 3 throw; entries are null before loadFont and
        // after clearFont.
        return this.mNewDefaultTypefaces[i];
    }

    @Override
    public void clearFont() {
        for (int i = 0; i <= 3; i++) {
            this.mNewDefaultTypefaces[i] = null;
        }
    }

    @Override
    public Typeface getReplacedFont(Typeface typeface, int weightType, int style, float textSize) {
        // Same bit layout as Typeface.BOLD (1) and Typeface.ITALIC (2).
        boolean isBold = (style & 1) != 0;
        boolean isItalic = (style & 2) != 0;
        Typeface result = doReplaceWithVarFont(typeface, weightType, textSize, isBold, isItalic, true);
        // Falls back to the original typeface when its names match none of the three families.
        return result == null ? typeface : result;
    }

    @Override
    public boolean isFontCached(Typeface typeface) {
        FontCache cache = null;
        String[] names = FontNameUtil.getFontNames(typeface);
        // Families are tested in the same order as doReplaceWithVarFont, so a typeface is looked
        // up in the cache that replacement would use.
        if (FontNameUtil.isNameOf(names, FontNameUtil.MIUI_NAMES)) {
            cache = this.mMiProCache;
        } else if (FontNameUtil.isNameOf(names, "mitype-mono")) {
            cache = this.mMitypeMonoCache;
        } else if (FontNameUtil.isNameOf(names, "mitype")) {
            cache = this.mMitypeCache;
        }
        return cache != null && cache.isFontCached(typeface);
    }

    @Override
    public boolean isFontMatched(Typeface typeface) {
        return FontNameUtil.isMiuiFont(typeface);
    }

    @Override
    public void loadFont() {
        // The path depends on the preferred locale, so calling loadFont after a locale change
        // switches to that path's cache.
        String fontPath = MultiLangHelper.getMiuiFontPathByLocale(FontSettings.getPreferredLocale());
        this.mMiProCache = sMiProCaches.get(fontPath.hashCode());
        if (this.mMiProCache == null) {
            this.mMiProCache = new FontCache(10);
            sMiProCaches.put(fontPath.hashCode(), this.mMiProCache);
        }
        for (int i = 0; i <= 3; i++) {
            boolean isBold = true;
            boolean isItalic = (i & 2) != 0;
            if ((i & 1) == 0) {
                isBold = false;
            }
            // Builds one base typeface per style combination at NORMAL_TEXT_SIZE.
            this.mNewDefaultTypefaces[i] = VFUtils.getVarFont(FontType.MIUI, FontSettings.NORMAL_TEXT_SIZE, FontNameUtil.MIUI_NAMES, null, isBold, isItalic, true);
        }
    }

    public MiProFontManager() {
        this.mMitypeMonoCache = new FontCache(10);
        this.mMitypeCache = new FontCache(10);
    }

    private Typeface doReplaceWithVarFont(Typeface typeface, int weightType, float textSize, boolean isBold, boolean isItalic, boolean cache) {
        // Names come from the typeface's style and are shifted by weightType before matching, and
        // the text size is passed through VFUtils.getScaleTextSize.
        String[] names = FontNameUtil.changeFontNameGradeByWeight(FontNameUtil.getMiproNamesByStyle(typeface), weightType);
        float size = VFUtils.getScaleTextSize(textSize);
        if (FontNameUtil.isNameOf(names, FontNameUtil.MIUI_NAMES)) {
            return VFUtils.getVarFont(FontType.MIUI, size, names, this.mMiProCache, isBold, isItalic, cache);
        }
        if (FontNameUtil.isNameOf(names, "mitype-mono")) {
            return VFUtils.getVarFont(FontType.MITYPE_MONO, size, names, this.mMitypeMonoCache, isBold, isItalic, cache);
        }
        if (FontNameUtil.isNameOf(names, "mitype")) {
            return VFUtils.getVarFont(FontType.MITYPE, size, names, this.mMitypeCache, isBold, isItalic, cache);
        }
        return null;
    }
}
