/*
 * Carries one call, reporting an application's ANR by package name, across Binder. A caller turns
 * an IBinder into this interface through Stub.asInterface, which hands back the local object when
 * it is in the same process and otherwise wraps the binder in Proxy. Proxy writes the descriptor
 * token and the name into a parcel and waits for the reply. On the other side, Stub.onTransact
 * checks the token, reads the name, calls the implementation and writes an empty exception header.
 * Default does nothing and has no binder.
 */
package miui.anrrescue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAnrRescueManager extends IInterface {
    public static final String DESCRIPTOR = "miui.anrrescue.IAnrRescueManager";

    void recordApplicationAnr(String packageName) throws RemoteException;

    public static class Default implements IAnrRescueManager {
        public void recordApplicationAnr(String packageName) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IAnrRescueManager {
        static final int TRANSACTION_recordApplicationAnr = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; a local object that is not this interface is also
         * wrapped in Proxy rather than cast.
         */
        public static IAnrRescueManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IAnrRescueManager)) {
                return (IAnrRescueManager) new Proxy(obj);
            }
            return (IAnrRescueManager) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Code 1 is the only known transaction, so every other code yields null.
            if (transactionCode != TRANSACTION_recordApplicationAnr) {
                return null;
            }
            return "recordApplicationAnr";
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public int getMaxTransactionId() {
            return 0;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor check runs only for user call codes, so system codes such as the
            // interface query reach their handlers without a token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION: reply with the descriptor
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_recordApplicationAnr) {
                return super.onTransact(code, data, reply, flags);
            } else {
                String _arg0 = data.readString();
                // Throws if bytes remain after the name, so a sender that writes more arguments
                // than this stub reads is rejected rather than partly handled.
                data.enforceNoDataAvail();
                recordApplicationAnr(_arg0);
                // Proxy reads this header with readException before returning, so it must be
                // written even though there is no result.
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IAnrRescueManager {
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

            public void recordApplicationAnr(String packageName) throws RemoteException {
                // Both parcels go back to the pool in finally, even when transact or readException
                // throws.
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    // Flag 0 makes this a blocking call; readException then rethrows any exception
                    // the stub reported.
                    this.mRemote.transact(TRANSACTION_recordApplicationAnr, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
