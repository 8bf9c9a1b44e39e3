/*
 * Passes each key and value it receives, cast to String, along with the captured parcel, to a
 * static helper on ISecurityManager.Stub.Proxy.
 */
package miui.security;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ProxySwitchDetectConsumer implements BiConsumer {
    public final Parcel parcel;
    public ProxySwitchDetectConsumer(final Parcel parcel) {
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object key, Object value) {
        // A key or value that is not a String throws ClassCastException here.
        ISecurityManager.Stub.Proxy._lambda$switchSimulatedTouchDetect$1(this.parcel, (String)key, (String)value);
    }
}
