/*
 * Stand-in for the device framework's WCDMA signal level (host code): see MiuiCellSignalStrength.
 */
package android.telephony;

import android.os.PersistableBundle;

public final class MiuiCellSignalStrengthWcdma {
    public static int updateLevel(PersistableBundle cc, ServiceState ss, int rssi, int rscp) {
        return MiuiCellSignalStrength.level(rscp, cc.getIntArray(CarrierConfigManager.KEY_WCDMA_RSCP_THRESHOLDS_INT_ARRAY));
    }
}
