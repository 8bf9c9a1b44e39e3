/*
 * Runs the debug dump commands that leak and release memory and file descriptors, once through the
 * registered stub writing to a real descriptor and otherwise straight through localDebugDump with
 * a PrintWriter. The memory total lives in the instance and builds up across calls, so in
 * releaseAndMissingCounts each line depends on the calls before it. Descriptor leaks come out as
 * posted batches on the main looper, which the test moves forward by idling Robolectric's shadow
 * looper and its clock.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.miui.base.MiuiStubRegistry;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityThreadDebugImplTest {
    /** As stock ActivityThread hands a dump's descriptor over: leaked memory is reported in it. */
    @Test
    public void leakMemReportsIntoTheDescriptor() throws Exception {
        ActivityThreadDebugStub stub = MiuiStubRegistry.get(ActivityThreadDebugStub.class);
        // The file is opened write-only and truncated, so afterwards it holds only what the dump
        // wrote into the descriptor.
        File out = File.createTempFile("dump", ".txt");
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE);

        // This array starts with "dumpsys" before the flag, unlike the localDebugDump calls, and
        // the report still reads 2 MB.
        stub.debugDump(pfd, new String[] {"dumpsys", "--leak-mem", "2"}, 1);

        assertEquals("Leak mem 2 MB suc. Total: 2 MB\n", Files.readString(out.toPath()));
    }

    /** Release frees the oldest blocks; a missing count is asked for; too large a count fails. */
    @Test
    public void releaseAndMissingCounts() {
        // A fresh instance, so the total starts at 0 and the expected text below can be traced
        // line by line.
        ActivityThreadDebugImpl impl = new ActivityThreadDebugImpl();
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out, true);

        // Trace: leak 3 gives a total of 3, release 2 leaves 1, release 0 leaves 1, and a flag
        // with no count prints only the prompt and no total.
        impl.localDebugDump(writer, new String[] {"--leak-mem", "3"}, 0);
        impl.localDebugDump(writer, new String[] {"--release-mem", "2"}, 0);
        impl.localDebugDump(writer, new String[] {"--release-mem", "0"}, 0);
        impl.localDebugDump(writer, new String[] {"--release-mem"}, 0);

        // The PrintWriter was made with autoflush, so the StringWriter already holds every line.
        assertEquals("Leak mem 3 MB suc. Total: 3 MB\nRelease mem 2 MB suc. Total: 1 MB\n"
                + "Release mem 0 MB suc. Total: 1 MB\nPlease provide mem leak num in N MB!\n",
                out.toString());
        // With 1 MB left, asking to release 5 throws IndexOutOfBoundsException instead of printing
        // a line.
        assertThrows(IndexOutOfBoundsException.class,
                () -> impl.localDebugDump(writer, new String[] {"--release-mem", "5"}, 0));
    }

    /** 25 descriptors round down to 20: two batches of 10, the second 100 ms after the first. */
    @Test
    public void leakFdOpensBatchesOnTheMainLooper() {
        ActivityThreadDebugImpl impl = new ActivityThreadDebugImpl();
        // Clears logs from earlier tests so the counts below come from this call only.
        ShadowLog.clear();

        impl.localDebugDump(new PrintWriter(new StringWriter()), new String[] {"--leak-fd", "25"}, 0);
        // Idling runs only what is due now, which is the first batch of 10 and its single log
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("ActivityThreadDebugImpl").size());
        // Moving on 100 ms brings the second batch due. The extra second after it shows that no
        // third batch follows, since the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ActivityThreadDebugImpl");
        assertEquals(2, logs.size());
        // Only the prefix is checked because the current max descriptor depends on the process.
        assertTrue(logs.get(1).msg.startsWith("Succeeded leak fd num: 10. Curr max fd: "));
    }
}
