/*
 * Adapts a static UnhandledEventStorage comparison into a raw Comparator, casting both arguments
 * to ExceptionEvent, so any other type throws ClassCastException.
 */
package miui.mqsas.sdk.event;

import java.util.Comparator;

public final class UnhandledEventStorageComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return UnhandledEventStorage._lambda$getUnhandledEvents$2((ExceptionEvent) obj, (ExceptionEvent) obj2);
    }

    public UnhandledEventStorageComparator() {
    }
}
