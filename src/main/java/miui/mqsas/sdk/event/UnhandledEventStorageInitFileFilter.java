/*
 * Adapts a static UnhandledEventStorage helper into a FileFilter, passing each file to it
 * unchanged.
 */
package miui.mqsas.sdk.event;

import java.io.File;
import java.io.FileFilter;

public final class UnhandledEventStorageInitFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return UnhandledEventStorage._lambda$new$0(file);
    }
}
