/*
 * Carries a status report of two ints, a token and a status code, across Binder to a listener that
 * may live in another process. A sender gets a listener from Stub.asInterface, which returns the
 * listener object itself when it is local and a Proxy otherwise. The Proxy packs the two ints
 * under transaction code 1 and blocks until the reply arrives. On the receiving side,
 * Stub.onTransact unpacks them in the same order and calls the implementation's
 * onSessionStatusFlawResultData. Default is an empty listener whose asBinder gives null.
 */
package com.xiaomi.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISessionStatusCallBackListener extends IInterface {
    /**
     * The same descriptor string is also written out literally in Stub and Proxy, so a change here
     * must be made in every place or the interface check on each call fails.
     */
    String DESCRIPTOR = "com.xiaomi.protocol.ISessionStatusCallBackListener";

    void onSessionStatusFlawResultData(int token, int statusCode) throws RemoteException;

    class Default implements ISessionStatusCallBackListener {
        @Override // com.xiaomi.protocol.ISessionStatusCallBackListener
        public void onSessionStatusFlawResultData(int token, int statusCode) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ISessionStatusCallBackListener {
        static final int TRANSACTION_onSessionStatusFlawResultData = 1;

        public Stub() {
            // Registering this object under the descriptor lets asInterface in the same process
            // return it directly instead of wrapping it in a Proxy.
            attachInterface(this, "com.xiaomi.protocol.ISessionStatusCallBackListener");
        }

        /**
         * A null binder gives null, and a binder whose local interface is missing or of another
         * type is wrapped in a Proxy.
         */
        public static ISessionStatusCallBackListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.protocol.ISessionStatusCallBackListener");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISessionStatusCallBackListener)) {
                return new Proxy(iBinder);
            }
            return (ISessionStatusCallBackListener) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            if (transactionCode != TRANSACTION_onSessionStatusFlawResultData) {
                return null;
            }
            return "onSessionStatusFlawResultData";
        }

        public int getMaxTransactionId() {
            return 0;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes are checked against the descriptor. INTERFACE_TRANSACTION lies
            // outside the checked range and is answered below with the descriptor itself.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.xiaomi.protocol.ISessionStatusCallBackListener");
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.xiaomi.protocol.ISessionStatusCallBackListener");
                return true;
            } else if (code != TRANSACTION_onSessionStatusFlawResultData) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The two ints are read in the order the Proxy writes them, token first, and
                // swapping either side would mix up the values. enforceNoDataAvail then rejects a
                // parcel with leftover bytes.
                int token = data.readInt();
                int statusCode = data.readInt();
                data.enforceNoDataAvail();
                onSessionStatusFlawResultData(token, statusCode);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements ISessionStatusCallBackListener {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // com.xiaomi.protocol.ISessionStatusCallBackListener, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.xiaomi.protocol.ISessionStatusCallBackListener";
            }

            @Override // com.xiaomi.protocol.ISessionStatusCallBackListener
            public void onSessionStatusFlawResultData(int token, int statusCode) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.protocol.ISessionStatusCallBackListener");
                    data.writeInt(token);
                    data.writeInt(statusCode);
                    // Flags 0 makes the call synchronous, so the sender waits until the listener
                    // returns, and readException then rethrows an exception the remote side
                    // reported.
                    this.mRemote.transact(TRANSACTION_onSessionStatusFlawResultData, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
