/*
 * Stand-in for the device framework's NR signal level (host code): see MiuiCellSignalStrength.
 */
package android.telephony;

import android.os.PersistableBundle;

public final class MiuiCellSignalStrengthNr {
    public static int updateLevel(PersistableBundle cc, ServiceState ss, int ssRsrp, int ssSinr) {
        return MiuiCellSignalStrength.level(ssRsrp, cc.getIntArray(CarrierConfigManager.KEY_5G_NR_SSRSRP_THRESHOLDS_INT_ARRAY));
    }
}
