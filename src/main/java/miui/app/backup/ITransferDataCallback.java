/*
 * Passes a transfer-finished notice across Binder: a status code, an item string and a file path.
 * A client gets an ITransferDataCallback from Stub.asInterface, which hands back the local Stub
 * when it shares the process and otherwise a Proxy. The Proxy's onTransferDataEnd writes the
 * interface token followed by status, item and filePath and sends a one-way transaction with code
 * 1. Stub.onTransact on the other end checks the token, reads the fields back in that order and
 * calls onTransferDataEnd.
 */
package miui.app.backup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITransferDataCallback extends IInterface {
    String DESCRIPTOR = "miui.app.backup.ITransferDataCallback";

    /**
     * A no-op implementation: onTransferDataEnd has no effect and asBinder returns null.
     */
    public static class Default implements ITransferDataCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onTransferDataEnd(int status, String item, String filePath) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements ITransferDataCallback {
        /**
         * Matches IBinder.FIRST_CALL_TRANSACTION, placing this call in the token-checked range in
         * onTransact.
         */
        static final int TRANSACTION_onTransferDataEnd = 1;

        private static class Proxy implements ITransferDataCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ITransferDataCallback.DESCRIPTOR;
            }

            public void onTransferDataEnd(int status, String item, String filePath) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(ITransferDataCallback.DESCRIPTOR);
                    data.writeInt(status);
                    data.writeString(item);
                    data.writeString(filePath);
                    // Sent with FLAG_ONEWAY, so this returns once the data is queued and the
                    // receiver's outcome is never reported back; fields must stay in the order
                    // onTransact reads them.
                    this.mRemote.transact(TRANSACTION_onTransferDataEnd, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back even if transact throws.
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, ITransferDataCallback.DESCRIPTOR);
        }

        public static ITransferDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(ITransferDataCallback.DESCRIPTOR);
            // Returns the local object when queryLocalInterface finds one of this type, skipping
            // parceling; a null binder was already mapped to null above.
            return (localInterface == null || !(localInterface instanceof ITransferDataCallback)) ? new Proxy(binder) : (ITransferDataCallback) localInterface;
        }

        public static String getDefaultTransactionName(int code) {
            switch (code) {
                case TRANSACTION_onTransferDataEnd:
                    return "onTransferDataEnd";
                default:
                    return null;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 0;
        }

        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Throws SecurityException if the incoming token does not name this interface.
                data.enforceInterface(ITransferDataCallback.DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(ITransferDataCallback.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onTransferDataEnd) {
                // Codes other than the interface query and onTransferDataEnd fall through to
                // Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                int status = data.readInt();
                String item = data.readString();
                String filePath = data.readString();
                // Fails if extra bytes trail the three fields, so a parcel with a different layout
                // is rejected before dispatch.
                data.enforceNoDataAvail();
                onTransferDataEnd(status, item, filePath);
                return true;
            }
        }
    }

    void onTransferDataEnd(int status, String item, String filePath) throws RemoteException;
}
