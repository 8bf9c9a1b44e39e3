/*
 * Defines a Binder interface with one synchronous call, finishAndRemoveSplashScreen, taking a
 * package name and a user id. Stub is the receiving side and its Proxy is the sending side.
 * asInterface hands back the local Stub when the binder lives in the same process, and otherwise a
 * Proxy. The Proxy writes the interface token, the string and then the int as transaction 1.
 * Stub.onTransact reads them back in that same order, calls the implementation and writes a
 * no-exception reply. Default is a no-op implementation whose asBinder returns null.
 */
package miui.blackmask;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMiBlackMask extends IInterface {
    public static final String DESCRIPTOR = "miui.blackmask.IMiBlackMask";

    public void finishAndRemoveSplashScreen(String packageName, int userId) throws RemoteException;

    public static class Default implements IMiBlackMask {
        public IBinder asBinder() {
            return null;
        }

        public void finishAndRemoveSplashScreen(String packageName, int userId) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements IMiBlackMask {
        /**
         * Transaction code 1 equals IBinder.FIRST_CALL_TRANSACTION, so onTransact checks the
         * interface token for it.
         */
        static final int TRANSACTION_finishAndRemoveSplashScreen = 1;

        private static class Proxy implements IMiBlackMask {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "miui.blackmask.IMiBlackMask";
            }

            public void finishAndRemoveSplashScreen(String packageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("miui.blackmask.IMiBlackMask");
                    _data.writeString(packageName);
                    _data.writeInt(userId);
                    // Flags 0 make this a synchronous call, so the caller blocks until the remote
                    // onTransact returns.
                    this.mRemote.transact(TRANSACTION_finishAndRemoveSplashScreen, _data, _reply, 0);
                    // Rethrows here any exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "miui.blackmask.IMiBlackMask");
        }

        /**
         * Null gives null. A Stub in the same process is returned as itself, so calls skip
         * parceling entirely.
         */
        public static IMiBlackMask asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("miui.blackmask.IMiBlackMask");
            if (iin == null || !(iin instanceof IMiBlackMask)) {
                return new Proxy(obj);
            }
            return (IMiBlackMask) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_finishAndRemoveSplashScreen:
                    return "finishAndRemoveSplashScreen";
                default:
                    return null;
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Throws SecurityException if the caller wrote a different interface token.
                data.enforceInterface("miui.blackmask.IMiBlackMask");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answers the standard descriptor query without entering the switch.
                reply.writeString("miui.blackmask.IMiBlackMask");
                return true;
            }
            switch (code) {
                case TRANSACTION_finishAndRemoveSplashScreen:
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // Throws if bytes remain after the two arguments, which rejects parcels
                    // carrying extra data.
                    data.enforceNoDataAvail();
                    finishAndRemoveSplashScreen(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here fall back to Binder's own handling, which covers the
                    // standard system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public int getMaxTransactionId() {
            return 0;
        }
    }
}
