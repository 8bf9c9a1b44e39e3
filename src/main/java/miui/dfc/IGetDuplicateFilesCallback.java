/*
 * Defines the one-way callback that delivers the result of IDfcService.getDuplicateFiles as a
 * single String named fileList. A client extends Stub and passes it with the request. The service
 * sends onFinish through a Proxy obtained from asInterface, which writes the string into a Parcel
 * and returns without waiting. Default leaves onFinish empty.
 */
package miui.dfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetDuplicateFilesCallback extends IInterface {
    public static abstract class Stub extends Binder implements IGetDuplicateFilesCallback {
        static final int TRANSACTION_onFinish = 1;

        private static class Proxy implements IGetDuplicateFilesCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IGetDuplicateFilesCallback.DESCRIPTOR;
            }

            /**
             * Writes the descriptor, then the string; a null fileList is written as a null string
             * and read back as null by onTransact.
             */
            public void onFinish(String fileList) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGetDuplicateFilesCallback.DESCRIPTOR);
                    _data.writeString(fileList);
                    this.mRemote.transact(TRANSACTION_onFinish, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IGetDuplicateFilesCallback.DESCRIPTOR);
        }

        /**
         * Gives null for a null binder, the local object when the binder was created in this
         * process by a Stub, and a Proxy otherwise.
         */
        public static IGetDuplicateFilesCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIn = iBinder.queryLocalInterface(IGetDuplicateFilesCallback.DESCRIPTOR);
            if (iIn == null || !(iIn instanceof IGetDuplicateFilesCallback)) {
                return new Proxy(iBinder);
            }
            return (IGetDuplicateFilesCallback) iIn;
        }

        /**
         * Code 1 maps to onFinish; any other code, for example 2, yields null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onFinish:
                    return "onFinish";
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
            // The token check runs only for user call codes, so a wrong descriptor there throws
            // before onFinish is reached.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IGetDuplicateFilesCallback.DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onFinish:
                    String _arg0 = data.readString();
                    // Throws if bytes remain after the string, so a Parcel carrying more arguments
                    // than onFinish takes is rejected instead of dispatched.
                    data.enforceNoDataAvail();
                    // No reply is written; the Proxy sends this call one-way with no reply Parcel.
                    onFinish(_arg0);
                    return true;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(IGetDuplicateFilesCallback.DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    public static class Default implements IGetDuplicateFilesCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onFinish(String fileList) throws RemoteException {
        }
    }

    static final String DESCRIPTOR = "miui.dfc.IGetDuplicateFilesCallback";

    void onFinish(String fileList) throws RemoteException;
}
