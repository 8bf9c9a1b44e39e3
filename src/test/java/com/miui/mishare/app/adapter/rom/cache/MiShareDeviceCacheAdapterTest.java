/*
 * Drives MiShareDeviceCacheAdapter on Robolectric's paused main looper, advancing the clock in
 * exact steps to see when devices become visible. After startCached, the first test finds Global
 * devices shown after 30 ms, other devices at the 600 ms mark, and later ones in batches 2 s
 * apart, with an updated device replacing its tile. The second test shows that before startCached
 * devices appear at once, and that remove and clear drop devices still being held. The helpers
 * build devices whose id is also their name and read the visible names through getCount and
 * getItem.
 */
package com.miui.mishare.app.adapter.rom.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.miui.FrameworkExtResources;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.miui.mishare.app.model.MiShareDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiShareDeviceCacheAdapterTest {
    /**
     * Built as a field, so each test gets a fresh adapter because JUnit makes a new test instance
     * per test.
     */
    private final MiShareDeviceCacheAdapter mAdapter = new MiShareDeviceCacheAdapter(RuntimeEnvironment.getApplication());
    private int mAdded;

    @Before
    public void setUp() {
        // The framework resources are installed before any view is inflated, since getView looks
        // up android.miui.R ids.
        FrameworkExtResources.install();
        // Counts each add the adapter reports; in the first test, global, global2, phone, renamed
        // and pad make 5.
        mAdapter.addOnAddListener(() -> mAdded++);
    }

    /**
     * Once scanning starts, Global devices show after 30 ms, others after 600 ms and then in
     * batches every 2 s; a device found again replaces its tile.
     */
    @Test
    public void devicesShowInBatches() {
        mAdapter.startCached();
        mAdapter.addOrUpdateDevice(device("global", true));
        mAdapter.addOrUpdateDevice(device("phone", false));
        // At 29 ms the Global device is still held; one more millisecond shows it.
        idleFor(29);
        assertEquals(List.of(), names());
        idleFor(1);
        assertEquals(List.of("global"), names());
        // global2 arrives at 30 ms and is expected by the 599 ms mark, ahead of the 600 ms release
        // of other devices.
        mAdapter.addOrUpdateDevice(device("global2", true));
        idleFor(569);
        assertEquals(List.of("global", "global2"), names());
        idleFor(1);
        // Exactly 600 ms after startCached, the held phone appears.
        assertEquals(List.of("global", "global2", "phone"), names());
        MiShareDevice renamed = device("phone", false);
        renamed.deviceName = "renamed";
        mAdapter.addOrUpdateDevice(renamed);
        mAdapter.addOrUpdateDevice(device("pad", false));
        // renamed and pad wait for the next batch: they are absent at 2599 ms and shown at 2600
        // ms.
        idleFor(1999);
        assertEquals(List.of("global", "global2", "phone"), names());
        idleFor(1);

        // The renamed device takes phone's place in the list, while the new pad is appended at the
        // end.
        assertEquals(List.of("global", "global2", "renamed", "pad"), names());
        assertEquals(5, mAdded);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // getView is asked for position 3, which must be pad's tile.
        TextView name = mAdapter.getView(3, null, grid).findViewById(android.miui.R.id.tv_device_name);
        assertEquals("pad", name.getText().toString());
    }

    /**
     * Before scanning starts devices show at once; a Global device removed while cached never
     * shows, others are removed for real; clear drops what is cached.
     */
    @Test
    public void removeAndClearDropCachedDevices() {
        mAdapter.addOrUpdateDevice(device("early", false));
        // startCached has not run yet, so the device shows with no delay.
        assertEquals(List.of("early"), names());
        mAdapter.startCached();
        mAdapter.addOrUpdateDevice(device("global", true));
        mAdapter.addOrUpdateDevice(device("phone", false));
        // global is removed while still held and is never shown; early was already visible and is
        // removed from the list.
        mAdapter.removeDevice("global");
        mAdapter.removeDevice("early");
        idleFor(600);
        assertEquals(List.of("phone"), names());

        mAdapter.addOrUpdateDevice(device("pad", false));
        // clear drops the held pad, so even 4000 ms, two batch intervals, shows nothing.
        mAdapter.clear();
        idleFor(4000);
        assertEquals(List.of(), names());
    }

    /**
     * The id doubles as the display name, so names() can tell devices apart until one is renamed.
     */
    private static MiShareDevice device(String id, boolean global) {
        MiShareDevice device = new MiShareDevice();
        device.deviceId = id;
        device.deviceName = id;
        device.isGlobalDevice = global;
        return device;
    }

    /**
     * Reads through getCount and getItem, so the result is exactly what the adapter exposes to a
     * grid.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            names.add(mAdapter.getItem(i).deviceName);
        }
        return names;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
