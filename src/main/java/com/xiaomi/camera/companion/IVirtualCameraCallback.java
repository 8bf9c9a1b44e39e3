/*
 * Binder glue for a single one-way call that carries three ints and an optional Bundle. The Proxy
 * writes the token and the arguments, then transacts with FLAG_ONEWAY and no reply parcel, so the
 * sender neither waits nor learns of failures on the other side. The Stub checks the token, reads
 * the arguments in the same order, rejects leftover bytes and calls onMessage.
 */
package com.xiaomi.camera.companion;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the virtual camera server of a camera's messages: error, shutter, focus and stream
 * changes, as the legacy camera's message types. The call is one-way.
 */
public interface IVirtualCameraCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.camera.companion.IVirtualCameraCallback";

    void onMessage(int msgType, int ext, int ext2, Bundle payload) throws RemoteException;

    public static abstract class Stub extends Binder implements IVirtualCameraCallback {
        static final int TRANSACTION_onMessage = FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVirtualCameraCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVirtualCameraCallback) {
                return (IVirtualCameraCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for user call codes; system codes such as
            // INTERFACE_TRANSACTION carry none.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a query for the interface's descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessage: {
                    int msgType = data.readInt();
                    int ext = data.readInt();
                    int ext2 = data.readInt();
                    // readTypedObject first reads a presence flag, so a null payload sent by the
                    // proxy arrives as null.
                    Bundle payload = data.readTypedObject(Bundle.CREATOR);
                    // Throws if bytes remain unread, so a sender that writes more fields than are
                    // read here is refused instead of half understood.
                    data.enforceNoDataAvail();
                    onMessage(msgType, ext, ext2, payload);
                    // Nothing goes into reply, since a one-way caller has none to read.
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVirtualCameraCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onMessage(int msgType, int ext, int ext2, Bundle payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(msgType);
                    data.writeInt(ext);
                    data.writeInt(ext2);
                    // Writes 0 for a null payload, or 1 followed by the Bundle.
                    data.writeTypedObject(payload, 0);
                    // Returns once the call is queued; the null reply matches the one-way flag.
                    mRemote.transact(Stub.TRANSACTION_onMessage, data, null, FLAG_ONEWAY);
                } finally {
                    // Only the data parcel exists to recycle, since a one-way call has no reply.
                    data.recycle();
                }
            }
        }
    }
}
