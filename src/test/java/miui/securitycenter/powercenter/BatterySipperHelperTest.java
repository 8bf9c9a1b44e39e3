package miui.securitycenter.powercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryConsumer;
import android.os.BatteryUsageStats;
import android.os.StandInServices;
import android.os.UidBatteryConsumer;
import android.util.SparseArray;

import com.android.internal.app.BatteryStatsService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatterySipperHelperTest {
    /**
     * Its package manager shadow supplies the package names that each test sets per uid.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /** The stats that hold a consumer's data: once they are collected, the consumer's data is closed. */
    private final List<BatteryUsageStats> mStats = new ArrayList<>();

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    private UidBatteryConsumer consumer(int uid) {
        BatteryUsageStats.Builder stats = new BatteryUsageStats.Builder(new String[0], false, true, 0);
        stats.getOrCreateUidBatteryConsumerBuilder(uid)
                .setPackageWithHighestDrain("com.example.shared")
                .setConsumedPower(BatteryConsumer.POWER_COMPONENT_CPU, 12.5)
                .setUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_CPU, 3000)
                .setUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_SCREEN, 500);
        BatteryUsageStats built = stats.build();
        mStats.add(built);
        // Only one uid consumer was created, so it is at index 0.
        return built.getUidBatteryConsumers().get(0);
    }

    @Test
    public void appSipperTakesTheConsumerAndTheNetworkBytes() {
        shadowOf(mContext.getPackageManager()).setPackagesForUid(10077, "com.example.app");
        UidStatsData data = new UidStatsData.Builder(10077).networkActivityBytes(new long[] {1, 2, 3, 4}).build();

        BatterySipper sipper = BatterySipperHelper.makeBatterySipperApp(mContext, 6, consumer(10077), data);
        assertEquals(10077, sipper.uid);
        assertEquals(12.5, sipper.value, 0);
        // A uid with a single package takes that package as its name.
        assertEquals("com.example.app", sipper.name);
        assertEquals(3000, sipper.cpuTime);
        assertEquals(500, sipper.timeScreenMs);
        // wifiTxBytes comes from the fourth entry of the array, 4 here; in the last test {9, 10,
        // 11, 12, 13} likewise gives 12, and mobileRxBytes takes the first entry, 9.
        assertEquals(4, sipper.wifiTxBytes);
    }

    @Test
    public void sharedUidsAndMissingDataKeepTheFallbacks() {
        shadowOf(mContext.getPackageManager()).setPackagesForUid(10078, "com.example.shared", "com.example.other");

        BatterySipper sipper = BatterySipperHelper.makeBatterySipperApp(mContext, 6, consumer(10078),
                new UidStatsData.Builder(10078).build());
        // With two packages on the uid, the name is the consumer's package with the highest drain.
        assertEquals("com.example.shared", sipper.name);
        // With no network array the byte counts stay 0.
        assertEquals(0, sipper.mobileRxBytes);
        // A null consumer and null data still give a sipper, with uid -1.
        assertEquals(-1, BatterySipperHelper.makeBatterySipperApp(mContext, 6, null, null).uid);
        // A misc sipper takes its usage time from the last argument, 700, and has no uid (-1).
        BatterySipper misc = BatterySipperHelper.makeBatterySipperMisc(mContext, 2, 3.5, 700);
        assertEquals(700, misc.usageTime);
        assertEquals(-1, misc.uid);
        // getRealUid maps 50077 to 10077 and leaves 10077 as it is.
        assertEquals(10077, UidUtils.getRealUid(50077));
        assertEquals(10077, UidUtils.getRealUid(10077));
    }

    /** The batterystats service hands out every uid's stats; each record is read to its end. */
    @Test
    public void uidStatsComeFromTheBatteryStatsService() {
        BatteryStatsService service = new BatteryStatsService();
        service.putNetworkActivity(10077, new long[] {1, 2, 3, 4}, new long[] {5, 6, 7, 8});
        // The second uid's arrays are five long, unlike the first uid's four, so each record's
        // length is exercised.
        service.putNetworkActivity(10079, new long[] {9, 10, 11, 12, 13}, new long[] {14, 15, 16, 17, 18});
        StandInServices.add("batterystats", service.asBinder());
        shadowOf(mContext.getPackageManager()).setPackagesForUid(10079, "com.example.app");

        SparseArray<UidStatsData> stats = BatteryStatsUtils.getUidStats();
        // Two uids were registered, so exactly two entries must come back.
        assertEquals(2, stats.size());
        assertArrayEquals(new long[] {1, 2, 3, 4}, stats.get(10077).getNetworkActivityBytes());
        BatterySipper sipper = BatterySipperHelper.makeBatterySipperApp(mContext, 6, consumer(10079), stats.get(10079));
        assertEquals(9, sipper.mobileRxBytes);
        assertEquals(12, sipper.wifiTxBytes);
    }
}
