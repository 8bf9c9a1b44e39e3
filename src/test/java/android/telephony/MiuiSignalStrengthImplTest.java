/*
 * Checks MiuiSignalStrengthStub. getThresholds swaps in the device's own RSRP thresholds for LTE,
 * adds a top bin for 5G SS-RSRP when the SIM country is "in", and returns GSM RSSI thresholds
 * untouched. updateLevel turns LTE, NR and GSM strengths into a level using the carrier config,
 * and also accepts a null config.
 */
package android.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.PersistableBundle;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiSignalStrengthImplTest {
    private final MiuiSignalStrengthStub mSignal = MiuiSignalStrengthStub.getInstance();

    @Test
    public void rsrpThresholdsAreTheDevicesAndGainATopBinOnAnIndianSim() {
        int[] rssi = {-107, -103, -97, -89};
        int ran = AccessNetworkConstants.AccessNetworkType.EUTRAN;

        assertArrayEquals(new int[] {-128, -118, -108, -98},
                mSignal.getThresholds(ran, SignalThresholdInfo.SIGNAL_MEASUREMENT_TYPE_RSRP, rssi));
        // The result is the same array object, not just an equal one: GSM RSSI thresholds pass
        // straight through.
        assertSame(rssi, mSignal.getThresholds(AccessNetworkConstants.AccessNetworkType.GERAN,
                SignalThresholdInfo.SIGNAL_MEASUREMENT_TYPE_RSSI, rssi));

        // The SIM country code "in" adds a fifth threshold, -88, above the four device values.
        SystemProperties.set("gsm.sim.operator.iso-country", "in");
        assertArrayEquals(new int[] {-128, -118, -108, -98, -88},
                mSignal.getThresholds(AccessNetworkConstants.AccessNetworkType.NGRAN,
                        SignalThresholdInfo.SIGNAL_MEASUREMENT_TYPE_SSRSRP, rssi));
        // Only international builds lower the thresholds by the hysteresis.
        assertArrayEquals(new int[] {-128, -118}, mSignal.getOptimizedThresholds(2, ran, new int[] {-128, -118}));
    }

    @Test
    public void levelComesFromTheRuleOfEachRadio() {
        PersistableBundle config = CarrierConfigManager.getDefaultConfig();
        ServiceState state = new ServiceState();

        assertEquals(3, mSignal.updateLevel(config, state, new CellSignalStrengthLte(-60, -100, -10, 10, 5, 1)));
        assertEquals(4, mSignal.updateLevel(config, state, new CellSignalStrengthNr(-60, -10, 10, -60, -10, 10)));
        // A default-constructed LTE strength rates 0, with or without a carrier config.
        assertEquals(0, mSignal.updateLevel(config, state, new CellSignalStrengthLte()));
        assertEquals(0, mSignal.updateLevel(null, state, new CellSignalStrengthLte()));
        CellSignalStrengthGsm gsm = new CellSignalStrengthGsm(-100, 0, 0);
        assertEquals(2, mSignal.updateLevel(config, state, gsm));
        // A satellite (NTN) strength, as the radio code marks it, has its own rule; this device's
        // rule is the GSM one.
        ReflectionHelpers.setField(gsm, "mIsNtnMode", true);
        assertEquals(2, mSignal.updateLevel(config, state, gsm));
    }
}
