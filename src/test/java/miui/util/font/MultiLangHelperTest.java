/*
 * Checks MultiLangHelper's choice of font file by locale, and its text-overlap flag, when the
 * per-language font files are absent.
 */
package miui.util.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.LocaleList;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiLangHelperTest {
    /** Without the device's language files every locale gets the build's default MiSans file. */
    @Test
    public void withoutLanguageFilesEveryLocaleGetsTheDefaultFile() {
        assertEquals("/system/fonts/MiSansVF.ttf", MultiLangHelper.getMiuiFontPathByLocale(Locale.forLanguageTag("hi-IN")));
        assertEquals("/system/fonts/MiSansVF.ttf", MultiLangHelper.getMiuiFontPathByLocale(Locale.JAPAN));
        // No mipro files are found for Japanese, so the list is empty rather than null.
        assertTrue(MultiLangHelper.getMiproFileList(Locale.JAPAN).isEmpty());

        // Setting an Arabic locale list leaves the overlap flag off.
        MultiLangHelper.setTextOverlap(LocaleList.forLanguageTags("ar-EG"));
        assertFalse(MultiLangHelper.getTextOverlap());
    }
}
