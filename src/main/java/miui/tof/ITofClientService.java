/*
 * Defines a Binder interface with two one-way calls, a gesture hint and a gesture notification.
 * Stub.asInterface hands a client either the in-process Stub itself or a Proxy that writes the
 * arguments into a Parcel and sends them. On the service side, Stub.onTransact checks the
 * interface token, reads the arguments back in the same order and calls the method the service
 * implements. Default does nothing and has no binder.
 */
package miui.tof;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITofClientService extends IInterface {
    /**
     * Written as the interface token by Proxy and checked by onTransact, so both ends must use the
     * same string.
     */
    String DESCRIPTOR = "miui.tof.ITofClientService";

    void showGestureHint(int gesture, int dir, String pkg) throws RemoteException;
    void showTofGestureNotification() throws RemoteException;

    public static class Default implements ITofClientService {

        @Override
        public void showTofGestureNotification() throws RemoteException {

        }

        @Override
        public void showGestureHint(int gesture, int dir, String pkg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ITofClientService {
        /**
         * Call codes shared by Proxy and onTransact; 1 equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_showGestureHint = 2;
        static final int TRANSACTION_showTofGestureNotification = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface returns
            // it for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITofClientService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A null or foreign lookup result means the binder is remote, so calls go through a
            // Proxy.
            return (iface == null || !(iface instanceof ITofClientService)) ? new Proxy(obj) : (ITofClientService) iface;
        }

        private static class Proxy implements ITofClientService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void showTofGestureNotification() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting for the
                    // service to run the call.
                    mRemote.transact(Stub.TRANSACTION_showTofGestureNotification, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void showGestureHint(int gesture, int dir, String pkg) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order gesture, dir, pkg must match the read order in onTransact.
                    _data.writeInt(gesture);
                    _data.writeInt(dir);
                    _data.writeString(pkg);
                    mRemote.transact(Stub.TRANSACTION_showGestureHint, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes from 1 to 0xffffff are application calls and must carry the token; system
            // codes such as INTERFACE_TRANSACTION lie above that range and skip the check.
            if (code >= TRANSACTION_showTofGestureNotification && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case TRANSACTION_showTofGestureNotification:
                    showTofGestureNotification();
                    return true;
                case TRANSACTION_showGestureHint:
                    int gesture = data.readInt();
                    int dir = data.readInt();
                    String pkg = data.readString();
                    // Throws if bytes remain after the three expected values, rejecting parcels
                    // from a mismatched writer.
                    data.enforceNoDataAvail();
                    showGestureHint(gesture, dir, pkg);
                    return true;
                default:
                    // Any other code falls to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Maps a call code to its method name, or null for any other code.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_showTofGestureNotification:
                    return "showTofGestureNotification";
                case TRANSACTION_showGestureHint:
                    return "showGestureHint";
                default:
                    return null;
            }
        }

        public int getMaxTransactionId() {
            return TRANSACTION_showTofGestureNotification;
        }
    }

}
