/*
 * Carries one task-finished notification across a Binder boundary: a result string plus success
 * and failure counts. A caller wraps an IBinder with Stub.asInterface and calls onRestoreEnd. The
 * Proxy then writes the interface token and the three values in a fixed order and sends them
 * one-way. On the receiving side, Stub.onTransact checks the token, reads the values back in that
 * same order and passes them to the subclass's onRestoreEnd.
 */
package miui.app.backup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRestoreListener extends IInterface {
    String DESCRIPTOR = "miui.app.backup.IRestoreListener";

    /**
     * Ignores every onRestoreEnd call and has no binder behind it, so asBinder returns null.
     */
    public static class Default implements IRestoreListener {
        public IBinder asBinder() {
            return null;
        }

        public void onRestoreEnd(String result, int successCount, int failCount) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements IRestoreListener {
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION, so it falls inside the range where onTransact
         * enforces the interface token.
         */
        static final int TRANSACTION_onRestoreEnd = 1;

        private static class Proxy implements IRestoreListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IRestoreListener.DESCRIPTOR;
            }

            public void onRestoreEnd(String result, int successCount, int failCount) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(IRestoreListener.DESCRIPTOR);
                    data.writeString(result);
                    data.writeInt(successCount);
                    data.writeInt(failCount);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply parcel is passed and nothing comes back; the write order above must
                    // match the read order in onTransact.
                    this.mRemote.transact(TRANSACTION_onRestoreEnd, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws, so the obtained parcel is always handed
                    // back.
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IRestoreListener.DESCRIPTOR);
        }

        public static IRestoreListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null local interface means the Stub lives in this process, so calls reach it
            // directly without marshalling; any other case gets a Proxy around the binder.
            IInterface localInterface = binder.queryLocalInterface(IRestoreListener.DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IRestoreListener)) ? new Proxy(binder) : (IRestoreListener) localInterface;
        }

        public static String getDefaultTransactionName(int code) {
            switch (code) {
                case TRANSACTION_onRestoreEnd:
                    return "onRestoreEnd";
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
                // Throws SecurityException when the token the caller wrote names a different
                // interface.
                data.enforceInterface(IRestoreListener.DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IRestoreListener.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onRestoreEnd) {
                return super.onTransact(code, data, reply, flags);
            } else {
                String result = data.readString();
                int successCount = data.readInt();
                int failCount = data.readInt();
                // Rejects a parcel with bytes left after the three values, i.e. one not laid out
                // the way Proxy writes it.
                data.enforceNoDataAvail();
                onRestoreEnd(result, successCount, failCount);
                return true;
            }
        }
    }

    void onRestoreEnd(String result, int successCount, int failCount) throws RemoteException;
}
