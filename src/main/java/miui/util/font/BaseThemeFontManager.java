/*
 * Keeps a theme font version counter that loadFont bumps before the subclass loads its fonts;
 * isFontMatched accepts a typeface only if one of its names starts with the subclass's prefix and
 * passes FontNameUtil.isVersionMatched against the current counter.
 */
package miui.util.font;

import android.graphics.Typeface;

abstract class BaseThemeFontManager implements IFontManager {
    int mThemeFontVer = 0;

    abstract String getThemePrefix();

    abstract void loadThemeFont();

    BaseThemeFontManager() {
    }

    public boolean isFontMatched(Typeface font) {
        String[] names = FontNameUtil.getFontNames(font);
        for (String name : names) {
            if (name.startsWith(getThemePrefix()) && FontNameUtil.isVersionMatched(name, this.mThemeFontVer)) {
                return true;
            }
        }
        return false;
    }

    public void loadFont() {
        this.mThemeFontVer++;
        loadThemeFont();
    }
}
