/*
 * Checks ThemeFontManager.tryConvertToSysFontName, which maps a typeface's attached names to the
 * system family that a theme font replaces. sysName attaches the names to a fresh typeface and
 * converts it.
 */
package miui.util.font;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeFontManagerTest {
    private static String sysName(String... names) {
        Typeface typeface = Typeface.create("a", Typeface.NORMAL);
        FontNameUtil.setFontNames(typeface, names);
        return new ThemeFontManager().tryConvertToSysFontName(typeface);
    }

    /** The theme font replaces the system family that a typeface's first name stands for. */
    @Test
    public void typefaceNamesMapToTheSystemFamilyTheThemeReplaces() {
        // With no names attached, the result is sans-serif.
        assertEquals("sans-serif", sysName());
        assertEquals("sans-serif-light", sysName("theme-sans-serif-light@1"));
        assertEquals("sans-serif-medium", sysName("mipro-medium"));
        // Only the first name counts, so mipro-regular decides the result and mipro is ignored.
        assertEquals("sans-serif-regular", sysName("mipro-regular", "mipro"));
        // theme-var-bold maps to the bold family, and the @3 suffix is dropped.
        assertEquals("sans-serif-bold", sysName("theme-var-bold@3"));
        assertEquals("sans-serif", sysName("miui"));
        // A name it does not recognize passes through unchanged.
        assertEquals("arial", sysName("arial"));
        assertEquals("serif", sysName("serif"));
    }
}
