/*
 * Defines a Binder interface with one call, getFilterRules, that returns a list of FilterRule
 * across processes. Stub is the service side: onTransact checks the interface token, calls the
 * implementation and writes the list into the reply. Proxy is the caller side: it writes the
 * token, sends transaction 1 and rebuilds the list with FilterRule.CREATOR. asInterface chooses
 * between a local object and a Proxy, and Default returns null for everything.
 */
package miui.freedrag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface IMiuiFreeDragService extends IInterface {
    String DESCRIPTOR = "miui.freedrag.IMiuiFreeDragService";

    List<FilterRule> getFilterRules() throws RemoteException;

    public static class Default implements IMiuiFreeDragService {
        @Override // miui.freedrag.IMiuiFreeDragService
        public List<FilterRule> getFilterRules() throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IMiuiFreeDragService {
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION, so the token check in onTransact applies to this
         * code.
         */
        static final int TRANSACTION_getFilterRules = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process, queryLocalInterface returns the Stub itself and calls skip Binder.
         * Otherwise calls go through a Proxy wrapping the remote binder.
         */
        public static IMiuiFreeDragService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IMiuiFreeDragService)) {
                return new Proxy(obj);
            }
            return (IMiuiFreeDragService) iin;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            if (transactionCode != TRANSACTION_getFilterRules) {
                return null;
            }
            return "getFilterRules";
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 0;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the token that Proxy writes, so system codes such as
            // INTERFACE_TRANSACTION skip the check. A mismatched token throws before the service
            // method runs.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_getFilterRules) {
                return super.onTransact(code, data, reply, flags);
            } else {
                List<FilterRule> filterRules = getFilterRules();
                // Proxy reads this status back with readException before it reads the list, so
                // these two writes must keep this order.
                reply.writeNoException();
                reply.writeTypedList(filterRules, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
        }

        private static class Proxy implements IMiuiFreeDragService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // miui.freedrag.IMiuiFreeDragService
            public List<FilterRule> getFilterRules() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getFilterRules, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply; on success it
                    // moves past the status to the list.
                    _reply.readException();
                    return _reply.createTypedArrayList(FilterRule.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
