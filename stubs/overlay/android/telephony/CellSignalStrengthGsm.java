/*
 * Overlay (compile only): the members that the device framework adds to
 * android.telephony.CellSignalStrengthGsm.
 */
package android.telephony;

public final class CellSignalStrengthGsm {
    public int getMiuiLevel() {
        throw new UnsupportedOperationException();
    }

    public boolean isNtnMode() {
        throw new UnsupportedOperationException();
    }
}
