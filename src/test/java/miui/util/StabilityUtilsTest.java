/*
 * Tests how StabilityUtils reads an app's long version code by reflection and how its heap dump
 * prunes older .hprof files in the target directory.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StabilityUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void monitorReadsTheAppVersionCode() {
        ApplicationInfo info = new ApplicationInfo();
        // Puts 42 in the high 32 bits and 7 in the low bits, so a matching result shows the full
        // 64-bit code is read and not just an int.
        info.setVersionCode(42L << 32 | 7);

        assertEquals(42L << 32 | 7, StabilityUtils.getVersionCodeByReflect(info));
        // A null ApplicationInfo gives -1.
        assertEquals(-1, StabilityUtils.getVersionCodeByReflect(null));
    }

    /** The dump prunes the directory's oldest dumps first; a directory that can't be made gives false. */
    @Test
    public void heapDumpKeepsTheNewestDumps() throws Exception {
        File dir = folder.getRoot();
        for (int i = 0; i < 4; i++) {
            File old = new File(dir, "old" + i + ".hprof");
            old.createNewFile();
            // The timestamps run from 1,000,000 to 4,000,000 ms, which makes old0 the oldest file
            // and old3 the newest.
            old.setLastModified(1_000_000L * (i + 1));
        }

        // Robolectric's VM writes no heap; the two newest old dumps stay beside the new one.
        assertTrue(StabilityUtils.dumpCroppedHprof(dir.getPath(), "new.hprof"));
        String[] names = dir.list();
        Arrays.sort(names);
        // The two oldest files, old0 and old1, have been deleted.
        assertEquals(Arrays.asList("old2.hprof", "old3.hprof"), Arrays.asList(names));
        // This path runs through a regular file, so the directory cannot be made and the call
        // returns false.
        assertFalse(StabilityUtils.dumpCroppedHprof(new File(dir, "old3.hprof/sub").getPath(), "new.hprof"));
    }
}
