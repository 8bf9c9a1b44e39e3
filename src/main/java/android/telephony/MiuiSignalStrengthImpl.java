/*
 * Supplies signal threshold arrays and signal levels for cellular radios. getThresholds may swap
 * the caller's LTE RSRP or NR SS-RSRP thresholds for custom ones and add a fixed bound.
 * getOptimizedThresholds lowers thresholds by a hysteresis margin on international builds.
 * updateLevel passes each radio type's measurements to a matching level calculator.
 */
package android.telephony;

import android.os.PersistableBundle;

import com.android.telephony.Rlog;

import java.util.Arrays;

import miui.os.Build;
import miui.telephony.TelephonyManagerEx;

public class MiuiSignalStrengthImpl extends MiuiSignalStrengthStub.StubInstanceBase {
    private static final String TAG = "MiuiSignalStrengthImpl";

    public static final int MIUI_NUM_SIGNAL_STRENGTH_BINS = 6;
    public static final int SIGNAL_STRENGTH_EXCELLENT = 5;
    public static final String[] MIUI_SIGNAL_STRENGTH_NAMES = {
            "none", "poor", "moderate", "good", "great", "excellent"
    };
    /**
     * RSRP bound in dBm that getThresholds inserts into custom thresholds when signal optimization
     * is supported.
     */
    public static final int T1_RSRP_LOWER_BOUND = -88;

    // Returns the sorted thresholds with the value inserted in order, or the input if it is already present.
    private int[] getInsertThresholds(int[] thresholds, int threshold) {
        // Defaults to appending; inserting -88 into {-115,-105,-95} finds no larger entry, so
        // target is 3 and the result is {-115,-105,-95,-88}.
        int target = thresholds.length;
        for (int i = 0; i < thresholds.length; i++) {
            if (threshold < thresholds[i]) {
                target = i;
                break;
            } else if (threshold == thresholds[i]) {
                return thresholds;
            }
        }

        int[] result = new int[thresholds.length + 1];
        for (int i = 0; i < thresholds.length; i++) {
            result[i] = thresholds[i];
        }

        // Walks backwards so each entry is copied before being overwritten; with {-115,-95} and
        // -105, target is 1 and -95 moves to index 2.
        for (int i = (result.length - 2); i >= target; i--) {
            result[i + 1] = result[i];
        }
        result[target] = threshold;
        return result;
    }
    /**
     * Reads the first two entries; the margin must be below their gap, so a gap of 10 accepts 9
     * but not 10.
     */
    private boolean isValidHysteresisDb(int hysteresisDb, int[] thresholds) {
        int max = thresholds[1] - thresholds[0];
        return hysteresisDb < max;
    }

    /**
     * Accepts -140 to -44 dBm inclusive for LTE and NR; any other network type yields false.
     */
    private boolean isValidThreshold(int ran, int threshold) {
        switch (ran) {
            case AccessNetworkConstants.AccessNetworkType.EUTRAN: {
                return threshold < -140 || threshold > -44 ? false : true;
            }
            case AccessNetworkConstants.AccessNetworkType.NGRAN: {
                return threshold < -140 || threshold > -44 ? false : true;
            }
        }
        return false;
    }
    public static boolean shouldOptimizeSignalStrength() {
        int phoneCount = TelephonyManager.getDefault().getPhoneCount();
        boolean result = false;
        // Stops at the first phone slot whose SIM country ISO matches, ignoring case.
        for (int i = 0; i < phoneCount && !result; i++) {
            result = TelephonyManager.getDefault().getSimCountryIsoForPhone(i).
                    equalsIgnoreCase("IN");
        }
        return result;
    }
    public int[] getOptimizedThresholds(int hysteresisDb, int ran, int[] thresholds) {
        // The length check also keeps isValidHysteresisDb from reading past the array.
        if (!Build.IS_INTERNATIONAL_BUILD || thresholds.length < 2) {
            return thresholds;
        }

        // Returns unchanged only when both checks fail: the lowered first threshold is out of
        // range and the margin is not below the first gap.
        if (!(isValidThreshold(ran, thresholds[0] - hysteresisDb) ||
                isValidHysteresisDb(hysteresisDb, thresholds))) {
            return thresholds;
        }

        // Changes the caller's array in place, skipping entries whose lowered value leaves the
        // range; with margin 3, {-140,-110} becomes {-140,-113}.
        for (int i = 0; i < thresholds.length; i++) {
            if (isValidThreshold(ran, thresholds[i] - hysteresisDb)) {
                thresholds[i] -= hysteresisDb;
            }
        }

        return thresholds;
    }

    public int[] getThresholds(int ran, int measurementType, int[] thresholds) {
        boolean loadCustomedThresholds = false;
        int[] result = thresholds;
        // Only NR SS-RSRP and LTE RSRP requests look up custom thresholds.
        if ((SignalThresholdInfo.SIGNAL_MEASUREMENT_TYPE_SSRSRP == measurementType &&
                AccessNetworkConstants.AccessNetworkType.NGRAN == ran)
                || (SignalThresholdInfo.SIGNAL_MEASUREMENT_TYPE_RSRP == measurementType &&
                AccessNetworkConstants.AccessNetworkType.EUTRAN == ran)) {
            loadCustomedThresholds = true;
            result = MiuiCellSignalStrength.getCustomedRsrpThresholds();
            boolean isSignalOptimizationSupported =
                    TelephonyManagerEx.getDefault().isSignalOptimizationSupported();
            Rlog.d(TAG, "getThresholds, isSignalOptimizationSupported = " +
                    isSignalOptimizationSupported);
            if (isSignalOptimizationSupported && result != null) {
                result = getInsertThresholds(result, T1_RSRP_LOWER_BOUND);
            }
        }

        // With no custom array the caller's thresholds are used and the flag is cleared so the log
        // shows no overwrite.
        if (null == result) {
            loadCustomedThresholds = false;
            result = thresholds;
        }
        String relatedInfo = "getThresholds, measurementType = " + measurementType
                + ", ran = " + ran + ", result = " + Arrays.toString(result)
                + ", isOverwriteThresholds = " + loadCustomedThresholds;
        Rlog.d(TAG, relatedInfo);
        return result;
    }

    public int updateLevel(PersistableBundle cc, ServiceState ss, CellSignalStrength strength) {
        // Any missing input yields 0, while an unmatched strength subtype keeps
        // SIGNAL_STRENGTH_NONE_OR_UNKNOWN.
        if (cc == null || ss == null || strength == null) return 0;

        int level = CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        if (strength instanceof CellSignalStrengthCdma) {
            CellSignalStrengthCdma cdma = (CellSignalStrengthCdma) strength;
            level = MiuiCellSignalStrengthCdma.updateLevel(cc, ss,
                    cdma.getCdmaDbm(), cdma.getCdmaEcio(),
                    cdma.getEvdoDbm(), cdma.getEvdoEcio(), cdma.getEvdoSnr());
        } else if (strength instanceof CellSignalStrengthGsm) {
            CellSignalStrengthGsm gsm = (CellSignalStrengthGsm) strength;
            // GSM in NTN mode uses its own RSSI-based level calculation.
            if (gsm.isNtnMode()) {
                level = MiuiCellSignalStrengthGsm.updateLevelForNtnMode(cc, ss, gsm.getRssi());
            } else {
                level = MiuiCellSignalStrengthGsm.updateLevel(cc, ss, gsm.getRssi());
            }
        } else if (strength instanceof CellSignalStrengthLte) {
            CellSignalStrengthLte lte = (CellSignalStrengthLte) strength;
            level = MiuiCellSignalStrengthLte.updateLevel(cc, ss,
                    lte.getRsrp(), lte.getRssi(), lte.getRssnr());
        } else if (strength instanceof CellSignalStrengthNr) {
            CellSignalStrengthNr nr = (CellSignalStrengthNr) strength;
            level = MiuiCellSignalStrengthNr.updateLevel(cc, ss,
                    nr.getSsRsrp(), nr.getSsSinr());
        } else if (strength instanceof CellSignalStrengthWcdma) {
            CellSignalStrengthWcdma wcdma = (CellSignalStrengthWcdma) strength;
            level = MiuiCellSignalStrengthWcdma.updateLevel(cc, ss, wcdma.getRssi(), wcdma.getRscp());
        } else if (strength instanceof CellSignalStrengthTdscdma) {
            CellSignalStrengthTdscdma tdscdma = (CellSignalStrengthTdscdma) strength;
            level = MiuiCellSignalStrengthTdscdma.updateLevel(cc, ss, tdscdma.getRssi(), tdscdma.getRscp());
        }

        return level;
    }
}
