/*
 * Defines a Binder interface with one call, getEnabledMode, which returns an int across processes.
 * Stub runs on the service side: onTransact checks the interface token, calls the local
 * getEnabledMode, and writes a no-exception marker followed by the int. asInterface gives callers
 * either the local object or a Proxy. The Proxy writes the same token and transaction code, then
 * reads the exception marker and the int in the same order. Default answers 0 with no binder.
 */
package android.app.ssru;

public interface IResourceBudgetManager extends android.os.IInterface {

    static final String DESCRIPTOR = "android.app.ssru.IResourceBudgetManager";

    public abstract int getEnabledMode() throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder
            implements IResourceBudgetManager {

        /**
         * The only call code, at offset 0 from FIRST_CALL_TRANSACTION; Proxy sends it and
         * onTransact matches it.
         */
        static final int TRANSACTION_getEnabledMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IResourceBudgetManager asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a Proxy around null.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            // When the binder lives in this process, the Stub itself is returned, so calls skip
            // parceling.
            if (((iin != null) && (iin instanceof IResourceBudgetManager))) {
                return ((IResourceBudgetManager) iin);
            }
            return new IResourceBudgetManager.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // The interface token is checked only for codes in the user call range; system codes
            // such as INTERFACE_TRANSACTION carry no token.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Replies with the descriptor so a caller can learn which interface this binder
            // serves.
            if ((code == INTERFACE_TRANSACTION)) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getEnabledMode: {
                    int _result = this.getEnabledMode();
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The highest code offset in use is 0, matching TRANSACTION_getEnabledMode.
         */
        public int getMaxTransactionId() {
            return 0;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        static public String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case IResourceBudgetManager.Stub.TRANSACTION_getEnabledMode: {
                    return "getEnabledMode";
                }
            }
            // Any code other than TRANSACTION_getEnabledMode has no name and yields null.
            return null;
        }

        private static class Proxy implements IResourceBudgetManager {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getEnabledMode() throws android.os.RemoteException {
                // Both parcels come from the pool and go back in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEnabledMode, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote, so the int is read only after
                    // a successful call.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public static class Default implements IResourceBudgetManager {

        @Override
        public int getEnabledMode() throws android.os.RemoteException {
            return 0;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

    }
}
