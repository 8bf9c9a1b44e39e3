/*
 * Stand-in for the device framework's signal-level rules (host code), shared by the
 * MiuiCellSignalStrength* classes of each radio technology: a level counts the thresholds that a
 * measurement reaches. This stand-in's device keeps the stock LTE RSRP thresholds.
 */
package android.telephony;

public class MiuiCellSignalStrength {
    private static final int[] RSRP_THRESHOLDS = {-128, -118, -108, -98};

    public static int[] getCustomedRsrpThresholds() {
        return RSRP_THRESHOLDS.clone();
    }

    /** 0 for an unavailable value or missing thresholds, else how many thresholds value reaches. */
    static int level(int value, int[] thresholds) {
        int level = 0;
        if (value != CellInfo.UNAVAILABLE && thresholds != null) {
            for (int threshold : thresholds) {
                if (value >= threshold) {
                    level++;
                }
            }
        }
        return level;
    }
}
