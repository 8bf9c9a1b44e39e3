/*
 * Filter holding one HashMap, passed by reference rather than copied, with each backtrace and
 * binder to BinderAllocationTracker._lambda$dumpSortedDebugDescriptors$2, whose result decides
 * acceptance.
 */
package android.os;

import java.util.HashMap;

public final class BinderAllocationTrackerSortedFilter implements BinderAllocationTracker.Filter {
    public final HashMap map;

    public BinderAllocationTrackerSortedFilter(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public final boolean accept(BinderAllocationTracker.Backtrace backtrace, Binder binder) {
        return BinderAllocationTracker._lambda$dumpSortedDebugDescriptors$2(this.map, backtrace, binder);
    }
}
