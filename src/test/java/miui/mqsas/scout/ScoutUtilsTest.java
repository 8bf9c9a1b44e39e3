/*
 * Checks that ScoutUtils.removeHistoricalDumps deletes older files with a given suffix. Only the
 * newest stay, one fewer than the limit, so the dump about to be written fits. Files with other
 * suffixes are left alone.
 */
package miui.mqsas.scout;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoutUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * File.list gives no set order, so names are sorted before comparing.
     */
    private String[] left() {
        String[] names = folder.getRoot().list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void beforeANewDumpOnlyTheNewestOfItsKindStayToMakeRoom() throws Exception {
        for (int i = 1; i <= 4; i++) {
            // Modification times rise with i, so d4 is the newest file and d1 the oldest.
            folder.newFile("d" + i + ".hprof").setLastModified(i * 100_000L);
        }
        folder.newFile("fds.txt").setLastModified(1000L);
        String dir = folder.getRoot().getPath();

        // Only one .txt file exists, below the limit, so nothing is deleted.
        ScoutUtils.removeHistoricalDumps(dir, ".txt", 3);
        assertArrayEquals(new String[]{"d1.hprof", "d2.hprof", "d3.hprof", "d4.hprof", "fds.txt"}, left());
        // With four .hprof files and a limit of 3, the two oldest go and two remain, leaving room
        // for the new one.
        ScoutUtils.removeHistoricalDumps(dir, ".hprof", 3);
        assertArrayEquals(new String[]{"d3.hprof", "d4.hprof", "fds.txt"}, left());
    }
}
