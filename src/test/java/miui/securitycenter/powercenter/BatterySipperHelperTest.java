package miui.securitycenter.powercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryConsumer;
import android.os.BatteryUsageStats;
import android.os.UidBatteryConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatterySipperHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static UidBatteryConsumer consumer(int uid) {
        BatteryUsageStats.Builder stats = new BatteryUsageStats.Builder(new String[0], false, true, 0);
        stats.getOrCreateUidBatteryConsumerBuilder(uid)
                .setPackageWithHighestDrain("com.example.shared")
                .setConsumedPower(BatteryConsumer.POWER_COMPONENT_CPU, 12.5)
                .setUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_CPU, 3000)
                .setUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_SCREEN, 500);
        return stats.build().getUidBatteryConsumers().get(0);
    }

    @Test
    public void appSipperTakesTheConsumerAndTheNetworkBytes() {
        shadowOf(mContext.getPackageManager()).setPackagesForUid(10077, "com.example.app");
        UidStatsData data = new UidStatsData.Builder(10077).networkActivityBytes(new long[] {1, 2, 3, 4}).build();

        BatterySipper sipper = BatterySipperHelper.makeBatterySipperApp(mContext, 6, consumer(10077), data);
        assertEquals(10077, sipper.uid);
        assertEquals(12.5, sipper.value, 0);
        assertEquals("com.example.app", sipper.name);
        assertEquals(3000, sipper.cpuTime);
        assertEquals(500, sipper.timeScreenMs);
        assertEquals(4, sipper.wifiTxBytes);
    }

    @Test
    public void sharedUidsAndMissingDataKeepTheFallbacks() {
        shadowOf(mContext.getPackageManager()).setPackagesForUid(10078, "com.example.shared", "com.example.other");

        BatterySipper sipper = BatterySipperHelper.makeBatterySipperApp(mContext, 6, consumer(10078),
                new UidStatsData.Builder(10078).build());
        assertEquals("com.example.shared", sipper.name);
        assertEquals(0, sipper.mobileRxBytes);
        assertEquals(-1, BatterySipperHelper.makeBatterySipperApp(mContext, 6, null, null).uid);
        BatterySipper misc = BatterySipperHelper.makeBatterySipperMisc(mContext, 2, 3.5, 700);
        assertEquals(700, misc.usageTime);
        assertEquals(-1, misc.uid);
        assertEquals(10077, UidUtils.getRealUid(50077));
        assertEquals(10077, UidUtils.getRealUid(10077));
    }

    @Test
    public void uidStatsStopAtTheServiceMemberOnlyTheDeviceHas() {
        // IBatteryStats.getUidStats() is the device framework's addition to the stock service.
        assertThrows(NoSuchMethodError.class, BatteryStatsUtils::getUidStats);
    }
}
