/*
 * Defines one-way Binder callbacks for the start and the finish of a drag. onDragStart carries a
 * ClipData, three ints and a shadow Bitmap. onDragFinish carries a String and a boolean. The Proxy
 * writes each call's token and arguments in a fixed order and sends them with FLAG_ONEWAY and no
 * reply. Stub.onTransact dispatches on code 1 or 2, reads the arguments in the same order, rejects
 * leftover data and calls the matching method on the subclass. asInterface picks the local object
 * or a Proxy, and Default ignores both callbacks.
 */
package com.xiaomi.mirror;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDragListener extends IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.mirror.IDragListener";

    void onDragFinish(String name, boolean result) throws RemoteException;

    void onDragStart(ClipData clipData, int x, int y, int extra, Bitmap shadow) throws RemoteException;

    public static class Default implements IDragListener {
        @Override // com.xiaomi.mirror.IDragListener
        public void onDragFinish(String name, boolean result) throws RemoteException {
        }

        @Override // com.xiaomi.mirror.IDragListener
        public void onDragStart(ClipData clipData, int x, int y, int extra, Bitmap shadow) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IDragListener {
        /**
         * The codes do not follow declaration order: start is 1 and finish is 2. The Proxy and
         * onTransact must agree on these values.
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
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Both codes 1 and 2 lie in the user range, so every drag call has its token
                // checked; INTERFACE_TRANSACTION is not checked.
                data.enforceInterface("com.xiaomi.mirror.IDragListener");
            }
            if (code == Stub.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onDragStart) {
                // readTypedObject first reads the null marker written by writeTypedObject, so a
                // null ClipData or shadow arrives as null.
                ClipData clipData = data.readTypedObject(ClipData.CREATOR);
                // The ints come after the clip data and before the shadow, as in
                // Proxy.onDragStart; the order is the only thing that separates x, y and extra.
                int x = data.readInt();
                int y = data.readInt();
                int extra = data.readInt();
                Bitmap shadow = data.readTypedObject(Bitmap.CREATOR);
                // Throws if anything follows the shadow, so a sender whose layout has extra fields
                // fails here instead of calling onDragStart with shifted values.
                data.enforceNoDataAvail();
                onDragStart(clipData, x, y, extra, shadow);
                return true;
            } else if (code == TRANSACTION_onDragFinish) {
                // The string is read before the boolean, matching Proxy.onDragFinish.
                String name = data.readString();
                boolean result = data.readBoolean();
                data.enforceNoDataAvail();
                onDragFinish(name, result);
                // Neither branch writes to reply, because both calls are one-way.
                return true;
            }
            return super.onTransact(code, data, reply, flags);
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
            public void onDragStart(ClipData clipData, int x, int y, int extra, Bitmap shadow) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 is used because these are arguments, not return values; a null
                    // clipData is sent as a null marker.
                    data.writeTypedObject(clipData, 0);
                    data.writeInt(x);
                    data.writeInt(y);
                    data.writeInt(extra);
                    data.writeTypedObject(shadow, 0);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting, and
                    // the caller never sees a failure inside onDragStart.
                    this.mRemote.transact(TRANSACTION_onDragStart, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.xiaomi.mirror.IDragListener
            public void onDragFinish(String name, boolean result) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeBoolean(result);
                    // This is also sent one-way, so nothing delays or reports back to the caller.
                    this.mRemote.transact(TRANSACTION_onDragFinish, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Code 1 maps to "onDragStart" and code 2 to "onDragFinish"; any other code, such as
            // 3, returns null.
            if (transactionCode == TRANSACTION_onDragStart) {
                return "onDragStart";
            }
            if (transactionCode != TRANSACTION_onDragFinish) {
                return null;
            }
            return "onDragFinish";
        }

        public int getMaxTransactionId() {
            // 1 is the highest code, 2, minus FIRST_CALL_TRANSACTION.
            return 1;
        }
    }
}
