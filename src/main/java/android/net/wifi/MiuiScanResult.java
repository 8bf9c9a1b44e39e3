/*
 * Adjusts a scan result's signal level by a per-band offset taken from system resources.
 * compensateSignalLevel first checks a resource flag. It then maps the frequency in MHz to one of
 * ten band indexes with selectFrequencyToBand and adds the configured offset for that index.
 * Frequencies outside every band leave the level unchanged.
 */
package android.net.wifi;

import android.content.res.Resources;
import android.miui.R;
import android.net.wifi.nl80211.IWifiScanResultStub;

public class MiuiScanResult implements IWifiScanResultStub {
    private static final int BAND0_2GHZ = 0;
    private static final int BAND1_5GHZ = 1;
    private static final int BAND2_5GHZ = 2;
    private static final int BAND3_5GHZ = 3;
    private static final int BAND4_5GHZ = 4;
    private static final int BAND5_6GHZ = 5;
    private static final int BAND6_6GHZ = 6;
    private static final int BAND7_6GHZ = 7;
    private static final int BAND8_6GHZ = 8;
    private static final int BAND_60GHZ = 9;

    /**
     * Ranges are checked in order and include both ends, except that bands 6 to 8 exclude their
     * lower bound; for example 6425 gives 5 and 6426 gives 6. Gaps such as 5250 or 5730 fall
     * through to -1.
     */
    private static int selectFrequencyToBand(int frequency) {
        if (frequency >= 2412 && frequency <= 2484) {
            return BAND0_2GHZ;
        }
        if (frequency >= 5180 && frequency <= 5240) {
            return BAND1_5GHZ;
        }
        if (frequency >= 5260 && frequency <= 5320) {
            return BAND2_5GHZ;
        }
        if (frequency >= 5500 && frequency <= 5720) {
            return BAND3_5GHZ;
        }
        if (frequency >= 5745 && frequency <= 5825) {
            return BAND4_5GHZ;
        }
        if (frequency >= 5925 && frequency <= 6425) {
            return BAND5_6GHZ;
        }
        if (frequency > 6425 && frequency <= 6525) {
            return BAND6_6GHZ;
        }
        if (frequency > 6525 && frequency <= 6875) {
            return BAND7_6GHZ;
        }
        if (frequency > 6875 && frequency <= 7125) {
            return BAND8_6GHZ;
        }
        // Anything unmatched above and outside 58320 to 70200 gives -1, which
        // compensateSignalLevel treats as no band.
        if (frequency < 58320 || frequency > 70200) {
            return -1;
        }
        return BAND_60GHZ;
    }

    public int compensateSignalLevel(int signalLevel, int frequency) {
        if (!Resources.getSystem().getBoolean(R.bool.config_enableCompensateSignalLevel)) {
            return signalLevel;
        }
        int band = selectFrequencyToBand(frequency);
        if (band < 0) {
            return signalLevel;
        }
        // The array is read on every call and needs an entry for each band index, so ten values
        // are needed to cover 0 to 9; for example, a level of -60 at 2437 MHz gets entry 0 added.
        int[] compensationValue = Resources.getSystem().getIntArray(R.array.config_compensateSignalLevelValue);
        return signalLevel + compensationValue[band];
    }
}
