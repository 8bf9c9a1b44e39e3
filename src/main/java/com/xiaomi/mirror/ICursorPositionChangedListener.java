/*
 * Defines a one-way Binder callback that reports an int value together with x and y floats. A
 * sender gets a Proxy or the local object from Stub.asInterface. The Proxy packs the token, the
 * int and the two floats and sends them with FLAG_ONEWAY and no reply parcel, so the call does not
 * wait and nothing comes back. The receiver subclasses Stub. Its onTransact unpacks the values in
 * the same order and calls onCursorPositionChanged. Default ignores every call.
 */
package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICursorPositionChangedListener extends IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.mirror.ICursorPositionChangedListener";

    /**
     * The caller gets no result or exception from the implementation, since the Proxy passes no
     * reply parcel.
     */
    void onCursorPositionChanged(int value, float x, float y) throws RemoteException;

    public static class Default implements ICursorPositionChangedListener {
        @Override // com.xiaomi.mirror.ICursorPositionChangedListener
        public void onCursorPositionChanged(int value, float x, float y) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ICursorPositionChangedListener {
        /**
         * Equals FIRST_CALL_TRANSACTION, so incoming calls with this code have their interface
         * token checked.
         */
        static final int TRANSACTION_onCursorPositionChanged = 1;

        public Stub() {
            attachInterface(this, "com.xiaomi.mirror.ICursorPositionChangedListener");
        }

        public static ICursorPositionChangedListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.mirror.ICursorPositionChangedListener");
            // A Proxy is also used when the attached local object is not of this type, which
            // avoids a failing cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICursorPositionChangedListener)) {
                return new Proxy(iBinder);
            }
            return (ICursorPositionChangedListener) queryLocalInterface;
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // System codes such as INTERFACE_TRANSACTION carry no token, so only the user call
            // range is checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.xiaomi.mirror.ICursorPositionChangedListener");
            }
            if (code == Stub.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onCursorPositionChanged) {
                // The read order int, float, float must mirror the writes in
                // Proxy.onCursorPositionChanged. Swapping them would reinterpret the bytes without
                // any error.
                int value = data.readInt();
                float x = data.readFloat();
                float y = data.readFloat();
                // Throws if bytes remain after the three values, so a sender that writes extra
                // fields is rejected before the callback runs.
                data.enforceNoDataAvail();
                onCursorPositionChanged(value, x, y);
                // Nothing is written to reply, because the call arrives one-way.
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICursorPositionChangedListener {
            private IBinder mRemote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override // com.xiaomi.mirror.ICursorPositionChangedListener
            public void onCursorPositionChanged(int value, float x, float y) throws RemoteException {
                // Only one parcel is needed, because no reply is read.
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    data.writeFloat(x);
                    data.writeFloat(y);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver to run
                    // the callback.
                    this.mRemote.transact(TRANSACTION_onCursorPositionChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Code 1 gives "onCursorPositionChanged"; any other code gives null.
            if (transactionCode != TRANSACTION_onCursorPositionChanged) {
                return null;
            }
            return "onCursorPositionChanged";
        }

        public int getMaxTransactionId() {
            // 0 is the single code 1 minus FIRST_CALL_TRANSACTION.
            return 0;
        }
    }
}
