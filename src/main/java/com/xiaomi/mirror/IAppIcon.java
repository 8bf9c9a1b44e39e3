package com.xiaomi.mirror;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for fetching one icon bitmap. Both sides must agree on DESCRIPTOR and on
 * transaction code 1.
 */
public interface IAppIcon extends IInterface {
    public static final String DESCRIPTOR = "com.xiaomi.mirror.IAppIcon";

    Bitmap getIcon() throws RemoteException;

    /**
     * No-op implementation that returns a null icon and a null binder, so it cannot be sent across
     * processes.
     */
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
        static final int TRANSACTION_getIcon = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, "com.xiaomi.mirror.IAppIcon");
        }

        /**
         * A null binder gives null. A binder living in this process is returned directly, so no
         * parceling happens. Any other binder is wrapped in a Proxy.
         */
        public static IAppIcon asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.mirror.IAppIcon");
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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user call codes (FIRST_CALL_TRANSACTION up to LAST_CALL_TRANSACTION, 0xFFFFFF)
            // carry an interface token. System codes such as INTERFACE_TRANSACTION are answered
            // without one.
            if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
                parcel.enforceInterface("com.xiaomi.mirror.IAppIcon");
            }
            if (i == Stub.INTERFACE_TRANSACTION) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i == TRANSACTION_getIcon) {
                Bitmap icon = getIcon();
                // The exception header must come before the result, because the proxy calls
                // readException before it reads the bitmap.
                parcel2.writeNoException();
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE. A null icon is written as a null marker
                // and read back as null.
                parcel2.writeTypedObject(icon, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            return super.onTransact(i, parcel, parcel2, i2);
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
                Parcel obtain = Parcel.obtain(asBinder());
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call with flags 0, which blocks until the remote side has filled
                    // the reply.
                    this.mRemote.transact(TRANSACTION_getIcon, obtain, obtain2, 0);
                    obtain2.readException();
                    return (Bitmap) obtain2.readTypedObject(Bitmap.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public String getTransactionName(int i) {
            return getDefaultTransactionName(i);
        }

        public static String getDefaultTransactionName(int i) {
            if (i != TRANSACTION_getIcon) {
                return null;
            }
            return "getIcon";
        }

        public int getMaxTransactionId() {
            return 0;
        }
    }
}
