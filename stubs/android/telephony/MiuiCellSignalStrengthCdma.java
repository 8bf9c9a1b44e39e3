/*
 * Stand-in for the device framework's CDMA signal level (host code): see MiuiCellSignalStrength.
 */
package android.telephony;

import android.os.PersistableBundle;

public final class MiuiCellSignalStrengthCdma {
    private static final int[] CDMA_DBM_THRESHOLDS = {-100, -95, -85, -75};

    public static int updateLevel(PersistableBundle cc, ServiceState ss, int dbm, int ecio, int evdoDbm, int evdoEcio, int evdoSnr) {
        return MiuiCellSignalStrength.level(dbm, CDMA_DBM_THRESHOLDS);
    }
}
