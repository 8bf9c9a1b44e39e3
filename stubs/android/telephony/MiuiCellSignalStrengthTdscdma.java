/*
 * Stand-in for the device framework's TD-SCDMA signal level (host code): see MiuiCellSignalStrength.
 */
package android.telephony;

import android.os.PersistableBundle;

public final class MiuiCellSignalStrengthTdscdma {
    private static final int[] TDSCDMA_RSCP_THRESHOLDS = {-110, -100, -90, -80};

    public static int updateLevel(PersistableBundle cc, ServiceState ss, int rssi, int rscp) {
        return MiuiCellSignalStrength.level(rscp, TDSCDMA_RSCP_THRESHOLDS);
    }
}
