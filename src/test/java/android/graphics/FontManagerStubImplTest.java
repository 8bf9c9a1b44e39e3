package android.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FontManagerStubImplTest {
    /**
     * Without the device's file the font list is read from the caller's readable path; a fallback
     * family is named with the "fallback-" prefix unless it is one of the device's, and the names
     * go into the typeface.
     */
    @Test
    public void fontsXmlPathKeepsReadableFileAndFallbackFamiliesArePrefixed() throws Exception {
        File fonts = File.createTempFile("fonts", ".xml");
        fonts.deleteOnExit();
        FontManagerStub stub = FontManagerStub.get();
        Typeface serif = Typeface.create("serif", Typeface.NORMAL);
        Typeface mipro = Typeface.create("mipro-bold", Typeface.NORMAL);

        assertEquals(fonts.getPath(), stub.getFontsXmlPath(fonts.getPath()));
        assertEquals("/missing/fonts.xml", stub.getFontsXmlPath("/missing/fonts.xml"));
        assertSame(serif, stub.setFamilyNameFallback(serif, "serif"));
        stub.setFamilyNameFallback(mipro, "mipro-bold");
        assertArrayEquals(new String[] {"fallback-serif"}, ReflectionHelpers.getField(serif, "familyName"));
        assertArrayEquals(new String[] {"mipro-bold"}, ReflectionHelpers.getField(mipro, "familyName"));
    }
}
