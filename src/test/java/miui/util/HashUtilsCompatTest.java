/*
 * Checks the lowercase hex digests that HashUtilsCompat gives for a string and for a file's
 * contents, and the null it returns on failure.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HashUtilsCompatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hashesOfTextAndFileAreLowercaseHex() throws Exception {
        File file = folder.newFile("abc.txt");
        Files.writeString(file.toPath(), "abc");

        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtilsCompat.getMD5("abc"));
        // The file holds the same three bytes as the string, so this is the SHA-1 of abc.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtilsCompat.getSHA1(file));
        // An unknown algorithm name yields null instead of throwing.
        assertNull(HashUtilsCompat.getHash("abc", "NOPE"));
        // A file that does not exist also yields null.
        assertNull(HashUtilsCompat.getMD5(new File(folder.getRoot(), "missing")));
    }
}
