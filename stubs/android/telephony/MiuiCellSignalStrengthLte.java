/*
 * Stand-in for the device framework's LTE signal level (host code): see MiuiCellSignalStrength.
 */
package android.telephony;

import android.os.PersistableBundle;

public final class MiuiCellSignalStrengthLte {
    public static int updateLevel(PersistableBundle cc, ServiceState ss, int rsrp, int rssi, int rssnr) {
        return MiuiCellSignalStrength.level(rsrp, cc.getIntArray(CarrierConfigManager.KEY_LTE_RSRP_THRESHOLDS_INT_ARRAY));
    }
}
