/*
 * Passes each int it receives, together with the captured parcel and map, to a static helper on
 * ISecurityManager.Stub.Proxy.
 */
package miui.security;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

public final class ProxySimulatedTouchInfoConsumer implements IntConsumer {
    public final Parcel parcel;
    public final Map map;
    public ProxySimulatedTouchInfoConsumer(final Parcel parcel, final Map map) {
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public final void accept(int value) {
        ISecurityManager.Stub.Proxy._lambda$getSimulatedTouchInfo$0(this.parcel, this.map, value);
    }
}
