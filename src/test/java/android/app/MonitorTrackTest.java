package android.app;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorTrackTest {
    /**
     * Before a new heap dump only the newest old one is kept. Robolectric's Debug writes no heap,
     * so the new dump itself doesn't appear here.
     */
    @Test
    public void dumpHprofKeepsTheNewestOldDump() throws Exception {
        File dir = Files.createTempDirectory("fd").toFile();
        File heaps = new File(dir, "AppHeap");
        heaps.mkdir();
        for (String stamp : new String[] {"2024-01-01-00-00-00", "2024-01-02-00-00-00", "2024-01-03-00-00-00"}) {
            new File(heaps, "app-fdtrack-" + stamp + ".hprof").createNewFile();
        }
        new File(heaps, "other.hprof").createNewFile();

        MonitorTrack.dumpHprof(dir.getPath());

        String[] left = heaps.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] {"app-fdtrack-2024-01-03-00-00-00.hprof", "other.hprof"}, left);
    }

}
