/*
 * Adapts a static UnhandledEventStorage helper into a FileFilter that passes it both each file and
 * the list given at construction. The list is held by reference, not copied.
 */
package miui.mqsas.sdk.event;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public final class UnhandledEventStorageListFileFilter implements FileFilter {
    public final ArrayList list;

    public UnhandledEventStorageListFileFilter(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final boolean accept(File file) {
        return UnhandledEventStorage._lambda$getUnhandledEvents$1(this.list, file);
    }
}
