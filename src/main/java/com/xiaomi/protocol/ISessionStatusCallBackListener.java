package com.xiaomi.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that carries two ints per call. Stub is the receiving side and Proxy is the
 * sending side.
 */
public interface ISessionStatusCallBackListener extends IInterface {
    String DESCRIPTOR = "com.xiaomi.protocol.ISessionStatusCallBackListener";

    void onSessionStatusFlawResultData(int i, int i2) throws RemoteException;

    /**
     * No-op implementation with no binder behind it.
     */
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
            attachInterface(this, "com.xiaomi.protocol.ISessionStatusCallBackListener");
        }

        /**
         * Returns null for a null binder. Returns the object itself when it lives in this process;
         * otherwise wraps the binder in a Proxy that marshals each call.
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

        public String getTransactionName(int i) {
            return getDefaultTransactionName(i);
        }

        public static String getDefaultTransactionName(int i) {
            if (i != TRANSACTION_onSessionStatusFlawResultData) {
                return null;
            }
            return "onSessionStatusFlawResultData";
        }

        public int getMaxTransactionId() {
            return 0;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user transaction codes (1 to 0xFFFFFF) must carry the interface token. System
            // codes that Binder handles do not.
            if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
                parcel.enforceInterface("com.xiaomi.protocol.ISessionStatusCallBackListener");
            }
            // Binder's interface-descriptor query is answered with the descriptor instead of being
            // dispatched.
            if (i == INTERFACE_TRANSACTION) {
                parcel2.writeString("com.xiaomi.protocol.ISessionStatusCallBackListener");
                return true;
            } else if (i != TRANSACTION_onSessionStatusFlawResultData) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // Arguments are read in the order the Proxy writes them: token first, then status
                // code.
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                // Throws if unread bytes remain, so a caller that sends extra data is rejected.
                parcel.enforceNoDataAvail();
                onSessionStatusFlawResultData(readInt, readInt2);
                // Written even though the method returns nothing, because the Proxy's
                // readException expects this header.
                parcel2.writeNoException();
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
                Parcel obtain = Parcel.obtain(asBinder());
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.protocol.ISessionStatusCallBackListener");
                    obtain.writeInt(token);
                    obtain.writeInt(statusCode);
                    // Flags 0 make the call synchronous: the caller blocks until the receiver's
                    // onTransact returns.
                    this.mRemote.transact(TRANSACTION_onSessionStatusFlawResultData, obtain, obtain2, 0);
                    // Rethrows any exception the receiving side wrote into the reply.
                    obtain2.readException();
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
