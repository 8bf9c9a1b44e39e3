/*
 * Stand-in for the device framework's GSM signal level (host code): see MiuiCellSignalStrength.
 * This stand-in's device has no satellite thresholds of its own, so NTN mode uses the GSM ones.
 */
package android.telephony;

import android.os.PersistableBundle;

public final class MiuiCellSignalStrengthGsm {
    public static int updateLevel(PersistableBundle cc, ServiceState ss, int rssi) {
        return MiuiCellSignalStrength.level(rssi, cc.getIntArray(CarrierConfigManager.KEY_GSM_RSSI_THRESHOLDS_INT_ARRAY));
    }

    public static int updateLevelForNtnMode(PersistableBundle cc, ServiceState ss, int rssi) {
        return updateLevel(cc, ss, rssi);
    }
}
