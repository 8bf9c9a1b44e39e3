/*
 * Tests the binder allocation tracker from MiuiStubRegistry. The tests report each binder's
 * creation and destruction, and the tracker counts live binders per interface descriptor and per
 * creating call site. dump writes a text report to a file descriptor. The top-sites query returns
 * the busiest sites, largest count first.
 */
package android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderAllocationTrackerTest {
    /**
     * The tracker keeps its state after a test ends, so every binder created is kept in mBinders
     * and reported destroyed in tearDown.
     */
    private final BinderAllocationTrackerStub mTracker = MiuiStubRegistry.get(BinderAllocationTrackerStub.class);
    private final List<Binder> mBinders = new ArrayList<>();

    @After
    public void tearDown() {
        for (Binder binder : mBinders) {
            mTracker.onBinderDestroyed(binder);
        }
    }

    /** Creates binders of one interface from one site, the line that calls this. */
    private void create(String descriptor, int count) {
        for (int i = 0; i < count; i++) {
            Binder binder = new Binder(descriptor);
            mBinders.add(binder);
            mTracker.onBinderCreated(binder);
        }
    }

    /** dumpsys reads the live binders per interface and the sites that created the most. */
    @Test
    public void dumpCountsInterfacesAndTopSites() throws Exception {
        create("test.IFoo", 3);
        create("test.IBar", 1);
        create("test.IFoo", 2);
        // One of the first three IFoo binders is destroyed, leaving 5 live: IFoo 4 and IBar 1,
        // with the three sites holding 2, 1 and 2.
        mTracker.onBinderDestroyed(mBinders.get(0));

        File file = File.createTempFile("binders", ".txt");
        file.deleteOnExit();
        // The test joins any thread named BinderAllocationTracker so the file is complete before
        // it is read.
        mTracker.dump(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_WRITE_ONLY));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("BinderAllocationTracker")) {
                thread.join();
            }
        }
        String dump = Files.readString(file.toPath());
        // Two sites tie at 2, so the list opens with a 2 line and the single IBar site appears
        // further down.
        assertTrue(dump, dump.startsWith("Binder allocations: 5 live binders\n  test.IFoo: 4\n  test.IBar: 1\n"
                + "Top allocation sites:\n  2 binders allocated\n"));
        assertTrue(dump, dump.contains("  1 binders allocated\n"));
    }

    /** The top sites keep the largest counts when there are more sites than places. */
    @Test
    public void topSitesKeepTheLargestCounts() {
        create("test.IFoo", 3);
        create("test.IFoo", 1);
        create("test.IFoo", 2);
        create("test.IFoo", 4);
        // The four sites hold 3, 1, 2 and 4; asking for two keeps 4 and 3, largest first.
        BinderAllocationTracker.Allocation[] top = BinderAllocationTracker.getTopAllocations(2);
        assertEquals(2, top.length);
        assertEquals(4, top[0].mCount);
        assertEquals(3, top[1].mCount);
    }
}
