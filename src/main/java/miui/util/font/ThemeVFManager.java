package miui.util.font;

import android.graphics.Typeface;

import java.util.Arrays;

public class ThemeVFManager extends BaseThemeFontManager implements IFontCacheOwner {
   Typeface mDefault;
   Typeface mDefaultBold;
   Typeface mDefaultBoldItalic;
   Typeface mDefaultItalic;
   FontCache mFontCache = new FontCache(10);

   @Override
   public void clearFont() {
      this.mDefaultBold = null;
      this.mDefaultBoldItalic = null;
      this.mDefaultItalic = null;
      this.mDefault = null;
      this.mFontCache.clear();
   }

   /**
    * Returns null when none of the typeface's names map to a theme name, so the caller keeps the
    * original; size -1 is passed on to VFUtils.
    */
   private Typeface doReplaceWithVarFont(Typeface typeface, int weight, boolean bold, boolean italic, boolean create) {
      String[] names = this.updateTypefaceName(FontNameUtil.getMiproNamesByStyle(typeface), weight);
      return names != null ? VFUtils.getVarFont(FontType.MIUI, -1.0F, names, this.mFontCache, bold, italic, create) : null;
   }

   @Override
   public Typeface getBaseFont(int style) {
      boolean bold;
      // Bit 1 is Typeface.BOLD and bit 2 is Typeface.ITALIC, so style 3 selects the bold-italic
      // default.
      if ((style & 1) != 0) {
         bold = true;
      } else {
         bold = false;
      }

      boolean italic;
      if ((style & 2) != 0) {
         italic = true;
      } else {
         italic = false;
      }

      if (bold && italic) {
         return this.mDefaultBoldItalic;
      } else if (bold) {
         return this.mDefaultBold;
      } else {
         return italic ? this.mDefaultItalic : this.mDefault;
      }
   }

   @Override
   public Typeface getReplacedFont(Typeface typeface, int weight, int style, float size) {
      Typeface replaced = null;
      // Replacement is skipped only when isFontMatched accepts the typeface, its style equals the
      // requested one and its weight is not 700; otherwise a variable font is looked up and, with
      // create true, built on a cache miss.
      if (!this.isFontMatched(typeface) || typeface.getStyle() != style || typeface.getWeight() == 700) {
         boolean bold;
         if ((style & 1) != 0) {
            bold = true;
         } else {
            bold = false;
         }

         boolean italic;
         if ((style & 2) != 0) {
            italic = true;
         } else {
            italic = false;
         }

         replaced = this.doReplaceWithVarFont(typeface, weight, bold, italic, true);
      }

      // If no name mapped or creation failed, the input typeface is returned unchanged.
      if (replaced != null) {
         typeface = replaced;
      }

      return typeface;
   }

   @Override
   String getThemePrefix() {
      return "theme-var";
   }

   @Override
   public boolean isFontCached(Typeface typeface) {
      return this.mFontCache.isFontCached(typeface);
   }

   @Override
   void loadThemeFont() {
      String name = FontNameUtil.setVersion("theme-var-regular", this.mThemeFontVer);
      String[] names = new String[]{name};
      // The default is built at size 16 with no cache, so it is never stored in mFontCache.
      this.mDefault = VFUtils.getVarFont(FontType.MIUI, 16.0F, names, null, false, false, true);
      if (this.mDefault != null) {
         // The names are attached before the styled defaults are derived from this typeface.
         FontNameUtil.setFontNames(this.mDefault, names);
         // Weight -1 is passed, and the style argument alone selects bold, italic or both.
         this.mDefaultBold = this.getReplacedFont(this.mDefault, -1, 1, 16.0F);
         this.mDefaultItalic = this.getReplacedFont(this.mDefault, -1, 2, 16.0F);
         this.mDefaultBoldItalic = this.getReplacedFont(this.mDefault, -1, 3, 16.0F);
      }
   }

   // Maps a system font name to the themed variable font name, or null if it is not a system font.
   private String updateName(String name, int weight) {
      String themeName = null;
      if (FontNameUtil.isNameOf(name, "mipro")) {
         themeName = name.replace("mipro", "theme-var");
      } else if (FontNameUtil.isNameOf(name, "miui")) {
         themeName = name.replace("miui", "theme-var");
      } else if (FontNameUtil.isNameOf(name, "mitype-mono")) {
         themeName = name.replace("mitype-mono", "theme-var");
      } else if (FontNameUtil.isNameOf(name, "mitype")) {
         themeName = name.replace("mitype", "theme-var");
      }

      String result = themeName;
      if (themeName != null) {
         String graded = FontNameUtil.changeNameGradeByWeight(themeName, weight);
         // With no grade for the weight the name is kept, except that a bare "theme-var" becomes
         // "theme-var-regular"; for example, "miui" turns into "theme-var", then into
         // "theme-var-regular", and is then versioned.
         if (graded == null) {
            graded = themeName;
            if ("theme-var".equals(themeName)) {
               graded = themeName + "-regular";
            }
         }

         result = FontNameUtil.setVersion(graded, this.mThemeFontVer);
      }

      return result;
   }

   // Returns a copy with replaced names, or null if no name was replaced.
   private String[] updateTypefaceName(String[] names, int weight) {
      String[] updated = null;

      // The copy is made only when the first name maps, so unmapped entries keep their original
      // value; if only names[1] maps, the result is a copy differing at index 1 alone.
      for(int i = 0; i < names.length; ++i) {
         String name = this.updateName(names[i], weight);
         String[] next = updated;
         if (name != null) {
            next = updated;
            if (updated == null) {
               next = Arrays.copyOf(names, names.length);
            }

            next[i] = name;
         }

         updated = next;
      }

      return updated;
   }
}
