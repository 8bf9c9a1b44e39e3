/*
 * Covers FileUtils.getName, which strips the directory and the extension, and
 * ensureDirExistAndWritable, which creates nested directories. Files live in a JUnit temporary
 * folder that is discarded after each test.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameDropsDirectoryAndExtension() {
        assertEquals("base", FileUtils.getName("/data/app/base.apk"));
        assertEquals("base", FileUtils.getName("base"));
        // A null path gives an empty string, not null.
        assertEquals("", FileUtils.getName(null));
    }

    @Test
    public void nameWithoutExtensionInADottedDirIsWhole() {
        // The dot in app.d comes before the last slash, so it is not taken as the start of an
        // extension.
        assertEquals("base", FileUtils.getName("/data/app.d/base"));
    }

    @Test
    public void dirIsMadeUnlessAFileStandsInTheWay() throws Exception {
        File file = folder.newFile("file");

        assertTrue(FileUtils.ensureDirExistAndWritable(new File(folder.getRoot(), "a/b").getPath()));
        // Fails because an existing regular file blocks the subdirectory. This overload takes a
        // File, while the call above passes a String path.
        assertFalse(FileUtils.ensureDirExistAndWritable(new File(file, "sub")));
    }
}
