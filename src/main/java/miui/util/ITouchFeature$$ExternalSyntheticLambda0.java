/*
 * Supplier whose get returns a new empty ArrayList on every call.
 */
package miui.util;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class ITouchFeature$$ExternalSyntheticLambda0 implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return new ArrayList();
    }
}
