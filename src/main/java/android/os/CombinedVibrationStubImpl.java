/*
 * Builds a DynamicEffect from an int array, a size and an index, and returns it as Object.
 */
package android.os;

public class CombinedVibrationStubImpl implements CombinedVibrationStub {
    public Object createDynamicEffect(int[] effect, int size, int index) {
        return new DynamicEffect(effect, size, index);
    }
}
