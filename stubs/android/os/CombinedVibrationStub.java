/*
 * Stand-in for the device framework's hook interface (host code) through which stock
 * CombinedVibration creates the maker's rich haptic effects.
 */
package android.os;

public interface CombinedVibrationStub {
    Object createDynamicEffect(int[] effect, int size, int index);
}
