/*
 * Stand-in for the device framework's signal-strength hook interface (host code) that stock
 * telephony code calls for signal thresholds and levels; getInstance() asks the registry for its
 * implementation.
 */
package android.telephony;

import android.os.PersistableBundle;

import com.miui.base.MiuiStubRegistry;

public interface MiuiSignalStrengthStub {
    static MiuiSignalStrengthStub getInstance() {
        return MiuiStubRegistry.get(MiuiSignalStrengthStub.class);
    }

    int[] getOptimizedThresholds(int hysteresisDb, int ran, int[] thresholds);

    int[] getThresholds(int ran, int measurementType, int[] thresholds);

    int updateLevel(PersistableBundle cc, ServiceState ss, CellSignalStrength strength);

    /** The base an implementation extends. */
    abstract class StubInstanceBase implements MiuiSignalStrengthStub {
    }
}
