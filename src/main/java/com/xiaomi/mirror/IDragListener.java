package com.xiaomi.mirror;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks for the start and end of a drag. Both calls are sent one-way, so the sender never
 * blocks on the listener.
 */
public interface IDragListener extends IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.mirror.IDragListener";

    void onDragFinish(String str, boolean z) throws RemoteException;

    void onDragStart(ClipData clipData, int i, int i2, int i3, Bitmap bitmap) throws RemoteException;

    public static class Default implements IDragListener {
        @Override // com.xiaomi.mirror.IDragListener
        public void onDragFinish(String str, boolean z) throws RemoteException {
        }

        @Override // com.xiaomi.mirror.IDragListener
        public void onDragStart(ClipData clipData, int i, int i2, int i3, Bitmap bitmap) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IDragListener {
        /**
         * These codes are fixed on the wire: 1 is onDragStart and 2 is onDragFinish. Renumbering
         * breaks peers built against the old values.
         */
        static final int TRANSACTION_onDragFinish = 2;
        static final int TRANSACTION_onDragStart = 1;

        public Stub() {
            attachInterface(this, "com.xiaomi.mirror.IDragListener");
        }

        public static IDragListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.mirror.IDragListener");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDragListener)) {
                return new Proxy(iBinder);
            }
            return (IDragListener) queryLocalInterface;
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // User call codes must begin with the DESCRIPTOR token, or enforceInterface throws
            // before any arguments are read.
            if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
                parcel.enforceInterface("com.xiaomi.mirror.IDragListener");
            }
            if (i == Stub.INTERFACE_TRANSACTION) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i == TRANSACTION_onDragStart) {
                // Fields are read in exactly the proxy's write order. ClipData and Bitmap are
                // typed objects with a presence marker, so a null value on either side arrives as
                // null.
                ClipData clipData = (ClipData) parcel.readTypedObject(ClipData.CREATOR);
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                int readInt3 = parcel.readInt();
                Bitmap bitmap = (Bitmap) parcel.readTypedObject(Bitmap.CREATOR);
                // Rejects trailing data after the last expected field.
                parcel.enforceNoDataAvail();
                onDragStart(clipData, readInt, readInt2, readInt3, bitmap);
                return true;
            } else if (i == TRANSACTION_onDragFinish) {
                // The string may arrive as null if the sender passed null.
                String str = parcel.readString();
                boolean readBoolean = parcel.readBoolean();
                parcel.enforceNoDataAvail();
                onDragFinish(str, readBoolean);
                return true;
            }
            return super.onTransact(i, parcel, parcel2, i2);
        }

        private static class Proxy implements IDragListener {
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

            @Override // com.xiaomi.mirror.IDragListener
            public void onDragStart(ClipData clipData, int i, int i2, int i3, Bitmap bitmap) throws RemoteException {
                Parcel obtain = Parcel.obtain(asBinder());
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 writes the parcelable as plain call data rather than as a return
                    // value.
                    obtain.writeTypedObject(clipData, 0);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    obtain.writeInt(i3);
                    obtain.writeTypedObject(bitmap, 0);
                    // One-way with a null reply. Listener failures are not reported back, and
                    // calls to the same binder are delivered in order.
                    this.mRemote.transact(TRANSACTION_onDragStart, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }

            @Override // com.xiaomi.mirror.IDragListener
            public void onDragFinish(String str, boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain(asBinder());
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeBoolean(z);
                    // Also one-way, so a finish callback cannot signal success or failure to the
                    // sender.
                    this.mRemote.transact(TRANSACTION_onDragFinish, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }

        public String getTransactionName(int i) {
            return getDefaultTransactionName(i);
        }

        /**
         * Maps a code to its method name for tracing. Unknown codes give null.
         */
        public static String getDefaultTransactionName(int i) {
            if (i == TRANSACTION_onDragStart) {
                return "onDragStart";
            }
            if (i != TRANSACTION_onDragFinish) {
                return null;
            }
            return "onDragFinish";
        }

        public int getMaxTransactionId() {
            return 1;
        }
    }
}
