/*
 * Carries one yes/no query over Binder. A caller gets an IMiuiDownscale from asInterface, which
 * returns the local object in the same process and a Proxy otherwise. The Proxy writes the token,
 * sends the call code and reads an exception marker and then a boolean. Stub.onTransact checks the
 * token, calls isDownscaleEnable and writes the marker and the result in that same order.
 */
package android.downscale;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the downscale service ("miui.downscale"): whether apps are drawn at a
 * reduced resolution.
 */
public interface IMiuiDownscale extends IInterface {
    String DESCRIPTOR = "android.downscale.IMiuiDownscale";

    boolean isDownscaleEnable() throws RemoteException;

    public static abstract class Stub extends Binder implements IMiuiDownscale {
        /**
         * Proxy and Stub share this code, so both sides must agree on it.
         */
        static final int TRANSACTION_isDownscaleEnable = FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process gives the Stub itself, so the
         * call skips parceling.
         */
        public static IMiuiDownscale asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMiuiDownscale) {
                return (IMiuiDownscale) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the call range, such as INTERFACE_TRANSACTION, carry no token, so the
            // token is checked only inside that range.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isDownscaleEnable: {
                    boolean result = isDownscaleEnable();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMiuiDownscale {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isDownscaleEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isDownscaleEnable, data, reply, 0);
                    // This rethrows an exception written by the remote side before the boolean is
                    // read.
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
