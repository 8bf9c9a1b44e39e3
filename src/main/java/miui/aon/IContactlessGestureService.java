/*
 * Exposes three calls of a gesture service over Binder: a notification, a notification naming a
 * package, and a gesture hint that returns a boolean. Stub.asInterface does the same lookup as
 * other stubs, returning the local object or a Proxy. The two notification calls are one-way:
 * Proxy sends them with FLAG_ONEWAY and no reply parcel, and onTransact runs them without writing
 * a reply. showGestureHint is synchronous: Proxy writes type, x, y, name and duration in that
 * order, and the stub reads them in the same order before writing an exception header and the
 * result. Default ignores calls and reports false.
 */
package miui.aon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IContactlessGestureService extends IInterface {
    public static final String DESCRIPTOR = "miui.aon.IContactlessGestureService";

    void showContactlessGestureNotification() throws RemoteException;

    void showContactlessGestureNotificationWithPkg(String pkg) throws RemoteException;

    boolean showGestureHint(int type, int locateX, int locateY, String name, int duration) throws RemoteException;

    public static class Default implements IContactlessGestureService {
        public void showContactlessGestureNotification() throws RemoteException {
        }

        public boolean showGestureHint(int type, int locateX, int locateY, String name, int duration) throws RemoteException {
            return false;
        }

        public void showContactlessGestureNotificationWithPkg(String pkg) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IContactlessGestureService {
        /**
         * Codes are not in declaration order: the package variant is 3 and showGestureHint is 2,
         * and Proxy and Stub must agree on these numbers.
         */
        static final int TRANSACTION_showContactlessGestureNotification = 1;
        static final int TRANSACTION_showContactlessGestureNotificationWithPkg = 3;
        static final int TRANSACTION_showGestureHint = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IContactlessGestureService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IContactlessGestureService)) {
                return new Proxy(obj);
            }
            return (IContactlessGestureService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Maps 1, 2 and 3 to method names; any other code yields null, e.g. 4 passes the first two
         * tests and fails the third.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            if (transactionCode == TRANSACTION_showContactlessGestureNotification) {
                return "showContactlessGestureNotification";
            }
            if (transactionCode == TRANSACTION_showGestureHint) {
                return "showGestureHint";
            }
            if (transactionCode != TRANSACTION_showContactlessGestureNotificationWithPkg) {
                return null;
            }
            return "showContactlessGestureNotificationWithPkg";
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public int getMaxTransactionId() {
            return 2;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes must carry the descriptor token; system codes skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION: reply with the descriptor
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_showContactlessGestureNotification) {
                // One-way: the data holds only the token, and nothing is written to reply because
                // the sender passed none.
                showContactlessGestureNotification();
                return true;
            } else if (code == TRANSACTION_showGestureHint) {
                // Reads in write order: type, locateX, locateY, name, duration; a different order
                // would hand the wrong values to the implementation.
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                String _arg3 = data.readString();
                int _arg4 = data.readInt();
                data.enforceNoDataAvail();
                boolean _result = showGestureHint(_arg0, _arg1, _arg2, _arg3, _arg4);
                // The exception header comes before the boolean, matching Proxy's readException
                // followed by readBoolean.
                reply.writeNoException();
                reply.writeBoolean(_result);
                return true;
            } else if (code != TRANSACTION_showContactlessGestureNotificationWithPkg) {
                // Unknown codes fall through to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                String _arg0 = data.readString();
                data.enforceNoDataAvail();
                showContactlessGestureNotificationWithPkg(_arg0);
                // Returns without writing a reply, like the other one-way call.
                return true;
            }
        }

        private static class Proxy implements IContactlessGestureService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void showContactlessGestureNotification() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // FLAG_ONEWAY returns once the transaction is sent, so exceptions from the
                    // implementation never reach this caller; only the data parcel is needed and
                    // recycled.
                    this.mRemote.transact(TRANSACTION_showContactlessGestureNotification, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public boolean showGestureHint(int type, int locateX, int locateY, String name, int duration) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(locateX);
                    data.writeInt(locateY);
                    data.writeString(name);
                    data.writeInt(duration);
                    // Blocks until the stub replies; readException rethrows a remote failure
                    // before the boolean is read.
                    this.mRemote.transact(TRANSACTION_showGestureHint, data, reply, 0);
                    reply.readException();
                    _result = reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            public void showContactlessGestureNotificationWithPkg(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(pkg);
                    // Same one-way pattern as the plain notification, with the package name
                    // written after the token.
                    this.mRemote.transact(TRANSACTION_showContactlessGestureNotificationWithPkg, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
