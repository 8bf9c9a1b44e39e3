package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback for cursor position updates. It is delivered one-way, so the caller never waits for the
 * listener or learns its outcome.
 */
public interface ICursorPositionChangedListener extends IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.mirror.ICursorPositionChangedListener";

    void onCursorPositionChanged(int i, float f, float f2) throws RemoteException;

    public static class Default implements ICursorPositionChangedListener {
        @Override // com.xiaomi.mirror.ICursorPositionChangedListener
        public void onCursorPositionChanged(int i, float f, float f2) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ICursorPositionChangedListener {
        static final int TRANSACTION_onCursorPositionChanged = 1;

        public Stub() {
            attachInterface(this, "com.xiaomi.mirror.ICursorPositionChangedListener");
        }

        public static ICursorPositionChangedListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.mirror.ICursorPositionChangedListener");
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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // The token check applies only to user call codes. INTERFACE_TRANSACTION lies outside
            // this range and is answered without a token.
            if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
                parcel.enforceInterface("com.xiaomi.mirror.ICursorPositionChangedListener");
            }
            if (i == Stub.INTERFACE_TRANSACTION) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i == TRANSACTION_onCursorPositionChanged) {
                // Values must be read as int, float, float, the same order the proxy writes them.
                // Swapping the two floats would misread the position without raising any error.
                int readInt = parcel.readInt();
                float readFloat = parcel.readFloat();
                float readFloat2 = parcel.readFloat();
                // Rejects a parcel that carries bytes beyond the three expected fields.
                parcel.enforceNoDataAvail();
                onCursorPositionChanged(readInt, readFloat, readFloat2);
                // Nothing is written to the reply, because the caller sends this call one-way and
                // passes no reply parcel.
                return true;
            }
            return super.onTransact(i, parcel, parcel2, i2);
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
            public void onCursorPositionChanged(int i, float f, float f2) throws RemoteException {
                Parcel obtain = Parcel.obtain(asBinder());
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeFloat(f);
                    obtain.writeFloat(f2);
                    // Flag 1 is FLAG_ONEWAY with a null reply. transact returns once the data is
                    // queued, and exceptions thrown by the listener never reach this caller.
                    this.mRemote.transact(TRANSACTION_onCursorPositionChanged, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The data parcel is recycled even if transact throws.
                    obtain.recycle();
                }
            }
        }

        public String getTransactionName(int i) {
            return getDefaultTransactionName(i);
        }

        public static String getDefaultTransactionName(int i) {
            if (i != TRANSACTION_onCursorPositionChanged) {
                return null;
            }
            return "onCursorPositionChanged";
        }

        public int getMaxTransactionId() {
            return 0;
        }
    }
}
