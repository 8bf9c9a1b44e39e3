/*
 * Filter that carries an Allocation array and a MinHeap, both shared by reference, into
 * BinderAllocationTracker._lambda$getTopAllocations$1 for each backtrace and binder; its answer is
 * exactly that method's result, so the selection logic lives there.
 */
package android.os;

public final class BinderAllocationTrackerTopFilter implements BinderAllocationTracker.Filter {
    public final BinderAllocationTracker.Allocation[] allocations;
    public final BinderAllocationTracker.MinHeap heap;

    public BinderAllocationTrackerTopFilter(BinderAllocationTracker.Allocation[] allocationArr, BinderAllocationTracker.MinHeap minHeap) {
        this.allocations = allocationArr;
        this.heap = minHeap;
    }

    @Override
    public final boolean accept(BinderAllocationTracker.Backtrace backtrace, Binder binder) {
        return BinderAllocationTracker._lambda$getTopAllocations$1(this.allocations, this.heap, backtrace, binder);
    }
}
