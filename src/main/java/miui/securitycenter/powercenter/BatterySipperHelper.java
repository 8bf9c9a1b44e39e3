/*
 * Turns battery-usage records into BatterySipper objects for the power center. An app entry copies
 * power, per-component usage durations and foreground/background times from a UidBatteryConsumer.
 * It can also take the first four network byte counters from a parsed UidStatsData. Non-app
 * entries get only a power value and a usage time.
 */
package miui.securitycenter.powercenter;

import android.content.Context;
import android.os.BatteryConsumer;
import android.os.UidBatteryConsumer;
import android.text.TextUtils;

class BatterySipperHelper {
    private static final int NETWORK_MOBILE_RX_DATA = 0;
    private static final int NETWORK_MOBILE_TX_DATA = 1;
    private static final int NETWORK_WIFI_RX_DATA = 2;
    private static final int NETWORK_WIFI_TX_DATA = 3;
    private static final String TAG = "BatteryStatsHelper";

    BatterySipperHelper() {
    }

    /**
     * The array is indexed with the four constants above. An array shorter than four leaves all
     * four byte fields as the sipper already had them. For example, a UidStatsData parsed with no
     * network entries holds a length-0 array, so nothing is copied.
     */
    private static void buildNetworkData(UidStatsData data, BatterySipper sipper) {
        long[] networkActivityBytes = data.getNetworkActivityBytes();
        if (networkActivityBytes.length >= 4) {
            sipper.mobileRxBytes = networkActivityBytes[NETWORK_MOBILE_RX_DATA];
            sipper.mobileTxBytes = networkActivityBytes[NETWORK_MOBILE_TX_DATA];
            sipper.wifiRxBytes = networkActivityBytes[NETWORK_WIFI_RX_DATA];
            sipper.wifiTxBytes = networkActivityBytes[NETWORK_WIFI_TX_DATA];
        }
    }

    /**
     * Both usageTime and cpuTime come from the CPU component duration. The per-process-state CPU
     * times are read only when getKey returns a key for that component and state. A null
     * uidStatsData skips the network bytes but does not stop the rest.
     */
    static BatterySipper makeBatterySipperApp(Context context, int drainType, UidBatteryConsumer consumer, UidStatsData uidStatsData) {
        BatteryConsumer.Key cpuBackgroundKey;
        // A null consumer still yields a sipper, with uid -1 and zero power, so callers always get
        // an object back.
        if (consumer == null) {
            return new BatterySipper(context, drainType, -1, 0.0d);
        }
        int uid = consumer.getUid();
        BatterySipper sipper = new BatterySipper(context, drainType, uid, consumer.getConsumedPower());
        sipper.usageTime = consumer.getUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_CPU);
        sipper.cpuTime = consumer.getUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_CPU);
        sipper.gpsTime = consumer.getUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_GNSS);
        sipper.wifiRunningTime = consumer.getUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_WIFI);
        BatteryConsumer.Key cpuForegroundKey = consumer.getKey(BatteryConsumer.POWER_COMPONENT_CPU, BatteryConsumer.PROCESS_STATE_FOREGROUND);
        if (cpuForegroundKey != null) {
            sipper.cpuFgTime = consumer.getUsageDurationMillis(cpuForegroundKey);
        }
        sipper.wakeLockTime = consumer.getUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_WAKELOCK);
        // The sipper name is checked after construction. The consumer's highest-drain package is
        // used only when no name was set there.
        if (TextUtils.isEmpty(sipper.name)) {
            sipper.name = consumer.getPackageWithHighestDrain();
        }
        if (uidStatsData != null) {
            buildNetworkData(uidStatsData, sipper);
        }
        sipper.timeInForegroundMs = consumer.getTimeInProcessStateMs(BatteryConsumer.PROCESS_STATE_FOREGROUND);
        sipper.timeInBackgroundMs = consumer.getTimeInProcessStateMs(BatteryConsumer.PROCESS_STATE_BACKGROUND);
        cpuBackgroundKey = consumer.getKey(BatteryConsumer.POWER_COMPONENT_CPU, BatteryConsumer.PROCESS_STATE_BACKGROUND);
        if (cpuBackgroundKey != null) {
            sipper.timeCpuBackgroundMs = consumer.getUsageDurationMillis(cpuBackgroundKey);
        }
        sipper.timeScreenMs = consumer.getUsageDurationMillis(BatteryConsumer.POWER_COMPONENT_SCREEN);
        return sipper;
    }

    /**
     * Used for entries not tied to an app, so uid is -1 and only power and usage time are set.
     */
    static BatterySipper makeBatterySipperMisc(Context context, int drainType, double value, long usageTime) {
        BatterySipper sipper = new BatterySipper(context, drainType, -1, value);
        sipper.usageTime = usageTime;
        return sipper;
    }
}
