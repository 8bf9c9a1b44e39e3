/*
 * Maps an Allocation to an int key through MinHeap._lambda$new$0; any other argument type throws
 * ClassCastException.
 */
package android.os;

import java.util.function.ToIntFunction;

public final class BinderAllocationTrackerMinHeapSizeFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return BinderAllocationTracker.MinHeap._lambda$new$0((BinderAllocationTracker.Allocation) obj);
    }
}
