/*
 * Loads the four sans-serif styles as base fonts, maps typefaces named in the mipro, miui, mitype
 * or theme- families to a system font name, and counts nameless or default-named typefaces as
 * matched.
 */
package miui.util.font;

import android.graphics.Typeface;

public class DefaultFontManager implements IFontManager {
    private Typeface[] mDefTypeface;

    public DefaultFontManager() {
        this.mDefTypeface = new Typeface[4];
    }

    public void loadFont() {
        // Styles 0 to 3 are Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC; until this runs
        // getBaseFont returns null, and any other style index throws.
        for (int style = 0; style <= 3; style++) {
            this.mDefTypeface[style] = Typeface.create("sans-serif", style);
        }
    }

    public void clearFont() {
    }

    public Typeface getBaseFont(int style) {
        return this.mDefTypeface[style];
    }

    public Typeface getReplacedFont(Typeface base, int fwght, int fwdth, float fitlc) {
        Typeface result = base;
        String[] names = FontNameUtil.getFontNames(base);
        if (FontNameUtil.isNameOf(names, "mipro", "miui", "mitype", "theme-")) {
            String newName = FontNameUtil.toSysFontName(names[0], "mipro", "miui", "mitype", "theme-");
            // A new typeface with the base style is made only when the name actually changes;
            // otherwise base comes back unchanged.
            if (!names[0].equals(newName)) {
                return Typeface.create(newName, base.getStyle());
            }
        }
        return result;
    }

    public boolean isFontMatched(Typeface font) {
        String[] names = FontNameUtil.getFontNames(font);
        if (names.length == 0 || FontNameUtil.isNameOf(names, FontNameUtil.DEFAULT_FONT_NAMES)) {
            return true;
        }
        return false;
    }
}
