/*
 * Passes each int it receives to a static helper on ISecurityManager.Stub, together with the
 * parcel and map it captured at construction.
 */
package miui.security;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

public final class StubTransactIntConsumer implements IntConsumer {
    public final Parcel parcel;
    public final Map map;
    public StubTransactIntConsumer(final Parcel parcel, final Map map) {
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public final void accept(int value) {
        ISecurityManager.Stub._lambda$onTransact$1(this.parcel, this.map, value);
    }
}
