package android.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontManagerStubImplTest {
    /**
     * The font list is read from the caller's readable path; naming a family stops at
     * Typeface.familyName, which only the device framework adds.
     */
    @Test
    public void fontsXmlPathKeepsReadableFileAndFamilyNameNeedsTheDevice() throws Exception {
        File fonts = File.createTempFile("fonts", ".xml");
        fonts.deleteOnExit();
        FontManagerStub stub = FontManagerStub.get();

        assertEquals(fonts.getPath(), stub.getFontsXmlPath(fonts.getPath()));
        assertEquals("/missing/fonts.xml", stub.getFontsXmlPath("/missing/fonts.xml"));
        assertThrows(LinkageError.class, () -> stub.setFamilyNameFallback(Typeface.SERIF, "serif"));
    }
}
