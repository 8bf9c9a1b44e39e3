/*
 * Binder glue for a per-uid policy service. Stub is the receiving side: it checks the interface
 * token and dispatches each transaction code to the abstract methods. Proxy is the sending side:
 * it writes the same arguments in the same order and reads the reply. asInterface picks the local
 * object when caller and service share a process, and otherwise a Proxy. Both sides must agree on
 * the codes and on the parcel layout.
 */
package android.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the location policy service ("locationpolicy"): a policy value per uid,
 * 0 for none.
 */
public interface ILocationPolicyManager extends IInterface {
    String DESCRIPTOR = "android.location.ILocationPolicyManager";

    int getUidPolicy(int uid) throws RemoteException;

    void setUidPolicy(int uid, int policy) throws RemoteException;

    public static abstract class Stub extends Binder implements ILocationPolicyManager {
        /**
         * The codes follow declaration order from FIRST_CALL_TRANSACTION. Proxy sends these same
         * constants, so both sides must keep them in step.
         */
        static final int TRANSACTION_getUidPolicy = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setUidPolicy = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationPolicyManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the service's own process queryLocalInterface returns the Stub itself, which is
            // then called directly with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILocationPolicyManager) {
                return (ILocationPolicyManager) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for call codes, so system codes such as
            // INTERFACE_TRANSACTION are answered without one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getUidPolicy: {
                    int result = getUidPolicy(data.readInt());
                    // The no-exception header must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setUidPolicy: {
                    // Java evaluates arguments left to right, so the first int read is the uid and
                    // the second is the policy, matching the write order in Proxy.
                    setUidPolicy(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILocationPolicyManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getUidPolicy(int uid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uid);
                    // Flags 0 make the call synchronous, so the reply is filled in before
                    // readException runs.
                    mRemote.transact(Stub.TRANSACTION_getUidPolicy, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setUidPolicy(int uid, int policy) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uid);
                    data.writeInt(policy);
                    mRemote.transact(Stub.TRANSACTION_setUidPolicy, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
