/*
 * Delivers a task-finished notification through Binder, made up of a status code, an item string
 * and a file path. Stub.asInterface turns an IBinder into either the in-process Stub or a Proxy.
 * The Proxy's onTaskEnd packs the token and the three arguments into a parcel and fires a one-way
 * transaction. The receiver's Stub.onTransact verifies the token, unpacks the arguments in the
 * same order and calls the subclass's onTaskEnd.
 */
package miui.app.backup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaskCommonCallback extends IInterface {
    String DESCRIPTOR = "miui.app.backup.ITaskCommonCallback";

    /**
     * onTaskEnd does nothing here and asBinder returns null, since no binder backs this object.
     */
    public static class Default implements ITaskCommonCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onTaskEnd(int status, String item, String filePath) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements ITaskCommonCallback {
        /**
         * Same value as IBinder.FIRST_CALL_TRANSACTION; Proxy sends it and onTransact dispatches
         * on it, so both sides must keep it equal.
         */
        static final int TRANSACTION_onTaskEnd = 1;

        private static class Proxy implements ITaskCommonCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ITaskCommonCallback.DESCRIPTOR;
            }

            public void onTaskEnd(int status, String item, String filePath) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(ITaskCommonCallback.DESCRIPTOR);
                    data.writeInt(status);
                    data.writeString(item);
                    data.writeString(filePath);
                    // A one-way call: the sender does not block on the receiver and gets no reply,
                    // which is why the reply parcel is null.
                    this.mRemote.transact(TRANSACTION_onTaskEnd, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // In the finally block, so the parcel is released whether or not transact
                    // throws.
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, ITaskCommonCallback.DESCRIPTOR);
        }

        public static ITaskCommonCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(ITaskCommonCallback.DESCRIPTOR);
            // Same-process callers get the Stub object itself; cross-process callers get a Proxy
            // that marshals each call.
            return (localInterface == null || !(localInterface instanceof ITaskCommonCallback)) ? new Proxy(binder) : (ITaskCommonCallback) localInterface;
        }

        public static String getDefaultTransactionName(int code) {
            switch (code) {
                case TRANSACTION_onTaskEnd:
                    return "onTaskEnd";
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
                // Only call-range codes carry the token, so system codes like
                // INTERFACE_TRANSACTION skip this check.
                data.enforceInterface(ITaskCommonCallback.DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(ITaskCommonCallback.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onTaskEnd) {
                return super.onTransact(code, data, reply, flags);
            } else {
                int status = data.readInt();
                String item = data.readString();
                String filePath = data.readString();
                // Throws if unread data remains, catching a sender whose layout differs from
                // status, item, filePath.
                data.enforceNoDataAvail();
                onTaskEnd(status, item, filePath);
                return true;
            }
        }
    }

    void onTaskEnd(int status, String item, String filePath) throws RemoteException;
}
