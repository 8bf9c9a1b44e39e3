/*
 * Defines the one-way callback through which the service reports the end of a compression run,
 * carrying two longs: the count of files changed and the size saved. A client extends Stub and
 * passes it to IDfcService.compressDuplicateFiles. The service side receives a Proxy from
 * asInterface and calls onFinish, which is parceled and sent without waiting. Default gives an
 * empty onFinish.
 */
package miui.dfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDupCompressCallback extends IInterface {
    public static abstract class Stub extends Binder implements IDupCompressCallback {
        static final int TRANSACTION_onFinish = 1;

        private static class Proxy implements IDupCompressCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IDupCompressCallback.DESCRIPTOR;
            }

            /**
             * Writes the two longs in declaration order and sends them with FLAG_ONEWAY, so the
             * sender does not block on the client and learns nothing of exceptions thrown in the
             * client's onFinish.
             */
            public void onFinish(long filesChangedCount, long sizeSaved) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IDupCompressCallback.DESCRIPTOR);
                    _data.writeLong(filesChangedCount);
                    _data.writeLong(sizeSaved);
                    this.mRemote.transact(TRANSACTION_onFinish, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, IDupCompressCallback.DESCRIPTOR);
        }

        /**
         * Same lookup as IDfcService.Stub.asInterface: null stays null, a local
         * IDupCompressCallback is returned directly, and anything else is wrapped in a Proxy.
         */
        public static IDupCompressCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iIn = iBinder.queryLocalInterface(IDupCompressCallback.DESCRIPTOR);
            if (iIn == null || !(iIn instanceof IDupCompressCallback)) {
                return new Proxy(iBinder);
            }
            return (IDupCompressCallback) iIn;
        }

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
            // Checks the descriptor token only for user call codes; a mismatch throws rather than
            // reaching onFinish.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IDupCompressCallback.DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onFinish:
                    // Read order must match Proxy.onFinish: first filesChangedCount, then
                    // sizeSaved. For example, a Proxy call onFinish(3, 4096) arrives here as _arg0
                    // = 3 and _arg1 = 4096.
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    // Throws if bytes remain after the two longs, so a Parcel built for another
                    // argument list is rejected.
                    data.enforceNoDataAvail();
                    // No reply is written because the Proxy sends this call one-way.
                    onFinish(_arg0, _arg1);
                    return true;
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(IDupCompressCallback.DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    public static class Default implements IDupCompressCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onFinish(long filesChangedCount, long sizeSaved) throws RemoteException {
        }
    }

    static final String DESCRIPTOR = "miui.dfc.IDupCompressCallback";

    void onFinish(long filesChangedCount, long sizeSaved) throws RemoteException;
}
