/*
 * Tells a listener in another process that low-latency touch was turned on or off. The Proxy
 * writes the interface token and the flag and sends them one-way without a reply parcel, so the
 * input service does not wait for the listener. The Stub's onTransact checks the token and reads
 * the flag back in the same order before calling onLowLatencyChanged. asInterface returns the Stub
 * itself when the binder lives in this process and wraps a remote one in a Proxy.
 */
package miui.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way binder callback of the input service: low-latency touch was switched on or off for a package.
 */
public interface ILowLatencyChangedListener extends IInterface {
    String DESCRIPTOR = "miui.hardware.input.ILowLatencyChangedListener";

    void onLowLatencyChanged(boolean enable) throws RemoteException;

    public static abstract class Stub extends Binder implements ILowLatencyChangedListener {
        static final int TRANSACTION_onLowLatencyChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILowLatencyChangedListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ILowLatencyChangedListener ? (ILowLatencyChangedListener) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any code but this interface's single one goes to Binder's default handling, which
            // answers the framework's own transactions.
            if (code != TRANSACTION_onLowLatencyChanged) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onLowLatencyChanged(data.readBoolean());
            return true;
        }

        private static class Proxy implements ILowLatencyChangedListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLowLatencyChanged(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeBoolean here pairs with readBoolean in onTransact; a different write
                    // type would make the Stub read the wrong value.
                    data.writeBoolean(enable);
                    mRemote.transact(TRANSACTION_onLowLatencyChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
