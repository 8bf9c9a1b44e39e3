/*
 * Passes each key and value pair, cast to String, along with the captured parcel, to a static
 * helper on ISecurityManager.Stub.
 */
package miui.security;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StubTransactStringPairConsumer implements BiConsumer{
    public final Parcel parcel;
    public StubTransactStringPairConsumer(final Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object key, Object value) {
         ISecurityManager.Stub._lambda$onTransact$0(this.parcel, (String)key, (String)value);
    }
}
