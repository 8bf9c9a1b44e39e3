/*
 * Drives the PSI pressure path end to end. A report written to a temporary file is read back by
 * PSIEventSocketReader and fed, together with reports parsed directly, into a PressureState. The
 * state's listener records each change as "previous>current". A second test pins the text formats
 * of PSIEvent and PSIMonitorSetting and checks that a MemoryCleanInfo survives a Bundle round
 * trip.
 */
package android.os.spc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PressureStateTest {
    /**
     * One second in the nanosecond units of the _NS window; report timestamps are built as
     * multiples of it.
     */
    private static final long S = 1_000_000_000L;

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * system_server reads the memory monitor's reports from the PSI descriptor into the pressure
     * state: stalls summed over the window past the threshold mean high pressure, and the state
     * falls back once they leave the window.
     */
    @Test
    public void reportsFromTheDescriptorDriveThePressureState() throws Exception {
        PSIMonitorSetting memory = PSIMonitorSetting.PSI_MONITORS[PSIMonitorSetting.MONITOR_MEMORY_SOME];
        assertEquals("some 20000 1000000", memory.generateMonitorCommand());
        assertEquals("/proc/pressure/memory", memory.getPSINode());
        PressureState state = new PressureState("memory", PressureStateSettings.MEM_PRESSURE_WINDOW_NS, 20);
        List<String> changes = new ArrayList<>();
        state.setListener((current, previous) -> changes.add(previous + ">" + current));

        // The reader gets a read-only ParcelFileDescriptor on a file that holds one report.
        File socket = mFolder.newFile("psi");
        Files.writeString(socket.toPath(), "0|" + S + "|15500000");
        // The list is synchronized and polled below because the reader adds events away from the
        // test thread after startMonitor.
        List<PSIEvent> received = Collections.synchronizedList(new ArrayList<>());
        new PSIEventSocketReader(ParcelFileDescriptor.open(socket, ParcelFileDescriptor.MODE_READ_ONLY),
                received::add).startMonitor();
        while (received.isEmpty()) {
            Thread.sleep(10);
        }
        state.addPSIEvent(received.get(0));
        // Stalls of 15500000 and 5000000 add up to 20500000 and still leave the state unchanged;
        // the third report, adding 1000000, is the one that switches it.
        state.addPSIEvent(PSIEvent.parse("0|" + 2 * S + "|5000000"));
        assertEquals(List.of(), changes);
        state.addPSIEvent(PSIEvent.parse("0|" + 3 * S + "|1000000"));
        assertEquals(List.of("NON_PRESSURE>HIGH_PRESSURE"), changes);

        // Zero stall one nanosecond past 6 s, with the earlier reports now outside the window.
        state.addPSIEvent(PSIEvent.parse("0|" + (6 * S + 1) + "|0"));
        assertEquals(List.of("NON_PRESSURE>HIGH_PRESSURE", "HIGH_PRESSURE>NON_PRESSURE"), changes);
        // Clearing the stored events does not call the listener, so the count stays at two.
        state.clearPSIEvents();
        assertEquals(2, changes.size());
    }

    /** Malformed reports are dropped; events name their monitor; a clean pass survives a Bundle. */
    @Test
    public void reportFormatAndCleanInfo() {
        // parse returns null when the third field is empty or the first is not a number.
        assertNull(PSIEvent.parse("1|2|"));
        assertNull(PSIEvent.parse("x|2|3"));
        // toString names type 1 and prints the third field before the second; toBriefString keeps
        // the raw type number with the same order.
        assertEquals("MEMORY_FULL|3|2", PSIEvent.parse("1|2|3").toString());
        assertEquals("1001,3,2", PSIEvent.parse("1001|2|3").toBriefString());
        assertEquals("JANK", PSIMonitorSetting.getTypeName(PSIMonitorSetting.JANK_TYPE));
        // The last two constructor values are scaled by 1000, so 5 and 60 become 5000 and 60000,
        // after the "full" keyword of this monitor kind.
        assertEquals("full 5000 60000", new PSIMonitorSetting(7, "IO_FULL", PSIMonitorSetting.MONITOR_IO_FULL, 5, 60)
                .generateMonitorCommand());

        MemoryCleanInfo info = new MemoryCleanInfo();
        info.neededMemory = 512;
        info.killedApps.add("com.example");
        info.targetListData = "com.example:cached";
        MemoryCleanInfo back = MemoryCleanInfo.fromBundle(info.toBundle());
        assertEquals(512, back.neededMemory);
        assertEquals("com.example:cached", back.targetListData);
        assertEquals("[\"com.example\"]", back.toJson().optJSONArray("killedApps").toString());
    }
}
