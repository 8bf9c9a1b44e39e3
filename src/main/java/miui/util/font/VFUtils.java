/*
 * Static helpers for variable fonts: converting a pixel text size to scaled units, capturing a
 * short stack trace, and fetching a variable typeface from a cache or creating and caching it.
 */
package miui.util.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Arrays;

import miui.util.TypefaceHelper;
import miui.util.TypefaceUtils;

class VFUtils {
   private static final String TAG = "VFUtils";

   private VFUtils() {
   }

   public static float getScaleTextSize(float size) {
      Context context = TypefaceUtils.getContext();
      float scaled;
      if (context == null) {
         scaled = -1.0F;
      } else {
         // Divides by scaledDensity, so 48 px at scaledDensity 3 gives 16; with no context, -1 is
         // returned.
         scaled = size / context.getResources().getDisplayMetrics().scaledDensity;
      }

      return scaled;
   }

   public static String getStackTrace(int depth) {
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      // Keeps the frames from index 3 up to depth+4 exclusive, so depth 5 yields at most six
      // frames.
      int end = Math.min(stackTrace.length, depth + 4);
      return Arrays.toString(Arrays.asList(stackTrace).subList(3, end).toArray());
   }

   public static Typeface getVarFont(FontType type, float size, String[] names, FontCache cache, boolean bold, boolean italic, boolean create) {
      // The grade index from the names and bold flag is scaled by size and font type, and the
      // result keys both the cache lookup and creation.
      int scaleWght = FontWght.getScaleWght(FontNameUtil.getGradeIndex(names, bold), size, type);
      Typeface cachedFont;
      if (cache != null) {
         cachedFont = cache.getCachedFont(names, scaleWght, bold, italic);
      } else {
         cachedFont = null;
      }

      Typeface typeface = cachedFont;
      if (cachedFont == null) {
         typeface = cachedFont;
         // With create false, a cache miss returns null.
         if (create) {
            typeface = TypefaceHelper.createVarFont(type, scaleWght, italic);
            if (typeface != null) {
               FontNameUtil.setFontNames(typeface, names);
               int italicFlag;
               if (italic) {
                  italicFlag = 2;
               } else {
                  italicFlag = 0;
               }

               // Style bits mirror Typeface: bold is 1 and italic is 2.
               typeface.setStyle((bold ? 1 : 0) | italicFlag);
               if (cache != null) {
                  // The entry also stores the size grade of the requested size.
                  cache.cacheFont(names, typeface, scaleWght, FontScaleRules.getSizeGrade(size), bold, italic);
               }
            }
         }
      }

      return typeface;
   }
}
