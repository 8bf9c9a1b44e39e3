/*
 * Overlay: the members that the device framework adds to android.telephony.CellSignalStrengthGsm,
 * the strength's MIUI level and whether it is of a non-terrestrial (satellite) network, as the
 * device's radio code sets them.
 */
package android.telephony;

public final class CellSignalStrengthGsm {
    private int mMiuiLevel;
    private boolean mIsNtnMode;

    public int getMiuiLevel() {
        return mMiuiLevel;
    }

    public boolean isNtnMode() {
        return mIsNtnMode;
    }
}
