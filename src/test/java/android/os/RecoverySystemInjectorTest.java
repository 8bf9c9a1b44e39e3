package android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.updater.ValidationServer;

import java.io.File;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecoverySystemInjectorTest {
    private static final String MD5_OF_ABC = "900150983cd24fb0d6963f7d28e17f72";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** The MD5 of an update package; an empty or missing path gives "". */
    @Test
    public void packageMd5() throws Exception {
        File update = mFolder.newFile("update.zip");
        Files.writeString(update.toPath(), "abc");
        assertEquals(MD5_OF_ABC, RecoverySystemInjector.calculateMD5(update.getPath()));
        assertEquals("", RecoverySystemInjector.calculateMD5(""));
        assertEquals("", RecoverySystemInjector.calculateMD5(new File(mFolder.getRoot(), "none.zip").getPath()));
    }

    /**
     * RecoverySystem asks the validation server about a package before installing it: a known one
     * gets the server's verdict; an unknown one, a secure check over http and a missing server are
     * refused as security errors.
     */
    @Test
    public void validationServerDecides() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File update = mFolder.newFile("update.zip");
        Files.writeString(update.toPath(), "abc");
        String path = update.getPath();
        assertThrows(GeneralSecurityException.class, () -> RecoverySystemInjector.checkForValidate(context, path, false, "t"));
        try (ValidationServer server = new ValidationServer()) {
            SystemProperties.set("persist.sys.ota.validate_url", server.getUrl());
            assertThrows(GeneralSecurityException.class, () -> RecoverySystemInjector.checkForValidate(context, path, false, "t"));
            server.allow(MD5_OF_ABC, 3);
            assertEquals("valid:" + MD5_OF_ABC, RecoverySystemInjector.checkForValidate(context, path, false, "t"));
            assertThrows(GeneralSecurityException.class, () -> RecoverySystemInjector.checkForValidate(context, path, true, "t"));
        }
    }
}
