/*
 * Binder glue for a single call. The Proxy writes the interface token and a package name,
 * transacts, then reads an exception header and an int. On the service side, the Stub checks the
 * token, reads the name, calls the implementation, and writes the header and the result in that
 * order. asInterface hands back the local object when the binder lives in this process and wraps a
 * remote one in a Proxy otherwise.
 */
package com.miui.window;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the embedding-window service "miui_embedding_window". isPackageNeedAdaptCutout
 * answers -1 (unknown), 0 (no) or 1 (yes) for whether a package's windows are adapted to the cutout.
 */
public interface IMiuiEmbeddingWindow extends IInterface {
    String DESCRIPTOR = "com.miui.window.IMiuiEmbeddingWindow";

    int isPackageNeedAdaptCutout(String packageName) throws RemoteException;

    public static abstract class Stub extends Binder implements IMiuiEmbeddingWindow {
        /**
         * The only call code; any other code goes to Binder's own handling.
         */
        static final int TRANSACTION_isPackageNeedAdaptCutout = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiuiEmbeddingWindow asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMiuiEmbeddingWindow ? (IMiuiEmbeddingWindow) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_isPackageNeedAdaptCutout) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token is not this descriptor.
            data.enforceInterface(DESCRIPTOR);
            int result = isPackageNeedAdaptCutout(data.readString());
            // Must come before the int, since the proxy's readException reads this header first.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements IMiuiEmbeddingWindow {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int isPackageNeedAdaptCutout(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flag 0 makes the call block until the service has written the reply.
                    mRemote.transact(TRANSACTION_isPackageNeedAdaptCutout, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when the transaction or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
