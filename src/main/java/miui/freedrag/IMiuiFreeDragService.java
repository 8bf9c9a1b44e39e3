package miui.freedrag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract with one call; transaction code 1 and DESCRIPTOR must match on the client and
 * service sides.
 */
public interface IMiuiFreeDragService extends IInterface {
    String DESCRIPTOR = "miui.freedrag.IMiuiFreeDragService";

    List<FilterRule> getFilterRules() throws RemoteException;

    /**
     * No-op implementation: returns null for the rule list and has no binder.
     */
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
        static final int TRANSACTION_getFilterRules = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, otherwise wraps it in a
         * Proxy. A null binder gives null.
         */
        public static IMiuiFreeDragService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMiuiFreeDragService)) {
                return new Proxy(iBinder);
            }
            return (IMiuiFreeDragService) queryLocalInterface;
        }

        public static String getDefaultTransactionName(int i) {
            if (i != TRANSACTION_getFilterRules) {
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

        public String getTransactionName(int i) {
            return getDefaultTransactionName(i);
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // User transaction codes (1 to 0xFFFFFF) must carry the interface token; a mismatch
            // throws before dispatch.
            if (i >= IBinder.FIRST_CALL_TRANSACTION && i <= IBinder.LAST_CALL_TRANSACTION) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // IBinder.INTERFACE_TRANSACTION replies with the descriptor without checking a token.
            if (i == IBinder.INTERFACE_TRANSACTION) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i != TRANSACTION_getFilterRules) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                List<FilterRule> filterRules = getFilterRules();
                // The exception header goes first so the proxy's readException runs before the
                // list is read.
                parcel2.writeNoException();
                parcel2.writeTypedList(filterRules, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
        }

        private static class Proxy implements IMiuiFreeDragService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // miui.freedrag.IMiuiFreeDragService
            public List<FilterRule> getFilterRules() throws RemoteException {
                Parcel obtain = Parcel.obtain(asBinder());
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getFilterRules, obtain, obtain2, 0);
                    // Rethrows a service-side exception. A null list from the service comes back
                    // as null.
                    obtain2.readException();
                    return obtain2.createTypedArrayList(FilterRule.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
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
