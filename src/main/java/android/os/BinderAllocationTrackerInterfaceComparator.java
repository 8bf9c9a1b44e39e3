/*
 * Casts both arguments to Map.Entry and delegates ordering to
 * BinderAllocationTracker._lambda$sortInterfaces$4; other types throw ClassCastException.
 */
package android.os;

import java.util.Comparator;
import java.util.Map;

public final class BinderAllocationTrackerInterfaceComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return BinderAllocationTracker._lambda$sortInterfaces$4((Map.Entry) obj, (Map.Entry) obj2);
    }
}
