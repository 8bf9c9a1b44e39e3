/*
 * Defines a Binder contract for fetching a single Bitmap from another process. Callers pass an
 * IBinder to Stub.asInterface. In the same process they get the local object back. Otherwise they
 * get a Proxy that sends transaction 1 and waits for the reply. On the serving side, a subclass of
 * Stub implements getIcon, and onTransact checks the interface token, calls getIcon and writes the
 * result back. Default is a stand-alone implementation whose methods both return null.
 */
package com.xiaomi.mirror;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IAppIcon extends IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.mirror.IAppIcon";

    Bitmap getIcon() throws RemoteException;

    public static class Default implements IAppIcon {
        @Override // com.xiaomi.mirror.IAppIcon
        public Bitmap getIcon() throws RemoteException {
            return null;
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IAppIcon {
        /**
         * Equals FIRST_CALL_TRANSACTION, so the check below applies to it; Proxy and Stub must use
         * the same number or calls fall through to the base Binder handling.
         */
        static final int TRANSACTION_getIcon = 1;

        public Stub() {
            attachInterface(this, "com.xiaomi.mirror.IAppIcon");
        }

        public static IAppIcon asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.mirror.IAppIcon");
            // If some other object is attached under this descriptor but does not implement
            // IAppIcon, a Proxy is used rather than a failing cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAppIcon)) {
                return new Proxy(iBinder);
            }
            return (IAppIcon) queryLocalInterface;
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the token written by writeInterfaceToken; system codes
            // such as INTERFACE_TRANSACTION do not, so they are not checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.xiaomi.mirror.IAppIcon");
            }
            if (code == Stub.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_getIcon) {
                Bitmap icon = getIcon();
                // The status must be written before the bitmap because the Proxy calls
                // readException before readTypedObject; a null bitmap is written as a null marker
                // and read back as null.
                reply.writeNoException();
                reply.writeTypedObject(icon, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAppIcon {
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

            @Override // com.xiaomi.mirror.IAppIcon
            public Bitmap getIcon() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getIcon, data, reply, 0);
                    // Rethrows on the caller's side any exception the remote side reported, before
                    // the bitmap is read.
                    reply.readException();
                    return reply.readTypedObject(Bitmap.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Code 1 gives "getIcon"; every other code gives null.
            if (transactionCode != TRANSACTION_getIcon) {
                return null;
            }
            return "getIcon";
        }

        public int getMaxTransactionId() {
            // 0 is the single transaction code 1 minus FIRST_CALL_TRANSACTION.
            return 0;
        }
    }
}
