/*
 * Defines a Binder callback through which one process reports, to another, that a preloaded app
 * has started and that a preload has finished with a result. Stub runs on the receiving side:
 * onTransact checks the interface token, reads the arguments and passes them to the implementer's
 * methods. Proxy, which asInterface returns when the binder lives in another process, writes the
 * arguments in the same order Stub reads them. Both calls are sent one-way, so the caller does not
 * wait and no reply is written. Default is an implementation whose methods do nothing.
 */
package miui.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPreloadCallback extends IInterface {
    public static final String DESCRIPTOR = "miui.process.IPreloadCallback";

    void onPreloadAppStarted(String str, int i) throws RemoteException;

    void onPreloadComplete(int i, int i2) throws RemoteException;

    public static class Default implements IPreloadCallback {
        @Override // miui.process.IPreloadCallback
        public void onPreloadComplete(int type, int state) throws RemoteException {
        }

        @Override // miui.process.IPreloadCallback
        public void onPreloadAppStarted(String packageName, int uid) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IPreloadCallback {
        /**
         * onPreloadAppStarted is code 2 and onPreloadComplete is code 1; Proxy and onTransact must
         * use the same values for a call to reach the right method.
         */
        static final int TRANSACTION_onPreloadAppStarted = 2;
        static final int TRANSACTION_onPreloadComplete = 1;

        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onPreloadComplete:
                    return "onPreloadComplete";
                case TRANSACTION_onPreloadAppStarted:
                    return "onPreloadAppStarted";
                default:
                    return null;
            }
        }

        public int getMaxTransactionId() {
            return 1;
        }

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface, when called in the same
            // process, find it through queryLocalInterface and call it directly instead of through
            // a Proxy.
            attachInterface(this, IPreloadCallback.DESCRIPTOR);
        }

        public static IPreloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the Stub is in this process and is returned as is;
            // otherwise calls are wrapped in a Proxy that sends them through the binder.
            IInterface iin = obj.queryLocalInterface(IPreloadCallback.DESCRIPTOR);
            if (iin != null && (iin instanceof IPreloadCallback)) {
                return (IPreloadCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the user call range carries the token that Proxy writes; system codes such as
            // INTERFACE_TRANSACTION arrive without it, so checking them would fail.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IPreloadCallback.DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(IPreloadCallback.DESCRIPTOR);
                    return true;
                default:
                    switch (code) {
                        case TRANSACTION_onPreloadComplete:
                            int _arg0 = data.readInt();
                            int _arg1 = data.readInt();
                            // Rejects a parcel that still has unread bytes after the two ints, so
                            // a call whose arguments don't match this layout is not accepted.
                            data.enforceNoDataAvail();
                            onPreloadComplete(_arg0, _arg1);
                            return true;
                        case TRANSACTION_onPreloadAppStarted:
                            // The string is read before the int because Proxy writes packageName
                            // first; swapping them would misread both values.
                            String _arg02 = data.readString();
                            int _arg12 = data.readInt();
                            data.enforceNoDataAvail();
                            onPreloadAppStarted(_arg02, _arg12);
                            return true;
                        default:
                            // Codes this interface does not know are left to Binder's default
                            // handling.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        private static class Proxy implements IPreloadCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IPreloadCallback.DESCRIPTOR;
            }

            @Override // miui.process.IPreloadCallback
            public void onPreloadComplete(int type, int result) throws RemoteException {
                // The parcel is recycled in finally, so it goes back to the pool even when
                // transact throws; no reply parcel is needed because FLAG_ONEWAY returns without
                // waiting.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IPreloadCallback.DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(result);
                    this.mRemote.transact(TRANSACTION_onPreloadComplete, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.process.IPreloadCallback
            public void onPreloadAppStarted(String packageName, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IPreloadCallback.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(uid);
                    this.mRemote.transact(TRANSACTION_onPreloadAppStarted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
