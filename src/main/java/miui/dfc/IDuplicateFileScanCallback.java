/*
 * Defines the one-way callback the service uses to signal that a duplicate-file scan started by
 * IDfcService.scanDuplicateFiles has finished. The signal carries no data, so the client learns
 * only that the scan ended. A client extends Stub and hands it to the scan call, and the service
 * reaches it through a Proxy from asInterface. Default implements the method as an empty body.
 */
package miui.dfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDuplicateFileScanCallback extends IInterface {
    public static abstract class Stub extends Binder implements IDuplicateFileScanCallback {
        static final int TRANSACTION_onDumplicateFileScanfinished = 1;

        private static class Proxy implements IDuplicateFileScanCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IDuplicateFileScanCallback.DESCRIPTOR;
            }

            /**
             * The Parcel holds only the descriptor token; FLAG_ONEWAY with no reply lets the
             * service return at once without waiting for the client's handler.
             */
            public void onDumplicateFileScanfinished() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IDuplicateFileScanCallback.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onDumplicateFileScanfinished, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IDuplicateFileScanCallback.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the same-process object registered by the Stub
         * constructor, or a Proxy wrapping a remote binder.
         */
        public static IDuplicateFileScanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIn = iBinder.queryLocalInterface(IDuplicateFileScanCallback.DESCRIPTOR);
            if (iIn == null || !(iIn instanceof IDuplicateFileScanCallback)) {
                return new Proxy(iBinder);
            }
            return (IDuplicateFileScanCallback) iIn;
        }

        /**
         * Returns the method name for code 1 and null for any other code, for example 2.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onDumplicateFileScanfinished:
                    return "onDumplicateFileScanfinished";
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

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes in the user range are checked for the token, so
            // INTERFACE_TRANSACTION below is answered without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IDuplicateFileScanCallback.DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onDumplicateFileScanfinished:
                    // Nothing is read here or written to reply: the call has no arguments and is
                    // sent one-way.
                    onDumplicateFileScanfinished();
                    return true;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(IDuplicateFileScanCallback.DESCRIPTOR);
                    return true;
                default:
                    // Codes other than 1 and the descriptor query go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    public static class Default implements IDuplicateFileScanCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onDumplicateFileScanfinished() throws RemoteException {
        }
    }

    static final String DESCRIPTOR = "miui.dfc.IDuplicateFileScanCallback";

    void onDumplicateFileScanfinished() throws RemoteException;
}
