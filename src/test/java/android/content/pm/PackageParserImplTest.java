/*
 * Tests the package parser stub. getDexFileSize lists the compiled files in the oat folder beside
 * an APK, with their sizes in whole Kb. checkEnablePackagePersistent keeps or clears an
 * application's persistent flag by package. size makes files of an exact length with
 * RandomAccessFile.setLength, and persistentAfterCheck starts from FLAG_PERSISTENT and returns the
 * flags that remain.
 */
package android.content.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.miui.base.MiuiStubRegistry;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageParserImplTest {
    /** The parser reports the sizes of a package's compiled dex files, in whole Kb. */
    @Test
    public void reportsCompiledDexSizes() throws Exception {
        File code = Files.createTempDirectory("app").toFile();
        new File(code, "oat/arm64").mkdirs();
        // 3000 bytes is 2.93 Kb and prints as 2Kb, so sizes round down; 5120 is exactly 5Kb.
        size(new File(code, "oat/arm64/base.odex"), 3000);
        size(new File(code, "oat/arm64/base.vdex"), 5120);

        // The path is the APK's, and its folder's oat subfolder is searched. Each entry is "name:
        // sizeKb " with a trailing space.
        String sizes = MiuiStubRegistry.get(PackageParserStub.class).getDexFileSize(code + "/base.apk");

        assertEquals("base.odex: 2Kb base.vdex: 5Kb ", sizes);
    }

    /** 32-bit oat is the fallback; no oat folder gives null. Persistent flag: the maker's packages need the allowlist. */
    @Test
    public void armFallbackAndPersistentPolicy() throws Exception {
        File code = Files.createTempDirectory("app").toFile();
        PackageParserImpl parser = (PackageParserImpl) MiuiStubRegistry.get(PackageParserStub.class);
        // With no oat folder the result is null, not an empty string.
        assertNull(parser.getDexFileSize(code + "/base.apk"));
        new File(code, "oat/arm").mkdirs();
        size(new File(code, "oat/arm/base.art"), 1024);
        // Only the 32-bit folder exists, and it is used instead; 1024 bytes is 1Kb.
        assertEquals("base.art: 1Kb ", parser.getDexFileSize(code + "/base.apk"));

        // The first package loses the flag, while the two after it keep it.
        assertEquals(0, persistentAfterCheck(parser, "com.Xiaomi.tool"));
        assertEquals(ApplicationInfo.FLAG_PERSISTENT, persistentAfterCheck(parser, "com.xiaomi.xmsf"));
        assertEquals(ApplicationInfo.FLAG_PERSISTENT, persistentAfterCheck(parser, "com.android.phone"));
        // An unlisted package is not on the wide-color list.
        assertFalse(parser.isWcgWhiteList("com.example"));
    }

    private static int persistentAfterCheck(PackageParserImpl parser, String packageName) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.flags = ApplicationInfo.FLAG_PERSISTENT;
        parser.checkEnablePackagePersistent(info);
        return info.flags;
    }

    /**
     * setLength fixes the file length without writing content, which is all the size report reads.
     */
    private static void size(File file, int bytes) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
    }
}
