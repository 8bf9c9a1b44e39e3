/*
 * Defines a one-way binder callback that carries a settings key and an action string to a
 * listener, which may be in another process. Stub.asInterface gives a caller either the local
 * object or a Proxy. The Proxy writes the descriptor token, the key and the action into a parcel
 * and sends it. On the receiving side, Stub.onTransact checks the token, reads both strings back
 * in that order and calls onSettingsChanged. Default does nothing and has no binder.
 */
package miui.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShortcutSettingsChangedListener extends IInterface {
    /**
     * Interface token that Proxy writes and Stub checks; both ends must use the identical string
     * or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "miui.hardware.input.IShortcutSettingsChangedListener";

    void onSettingsChanged(String key, String action) throws RemoteException;

    public static class Default implements IShortcutSettingsChangedListener {
        @Override // miui.hardware.input.IShortcutSettingsChangedListener
        public void onSettingsChanged(String key, String action) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IShortcutSettingsChangedListener {
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION, so this code falls inside the range where
         * onTransact checks the token.
         */
        static final int TRANSACTION_onSettingsChanged = 1;

        public Stub() {
            attachInterface(this, IShortcutSettingsChangedListener.DESCRIPTOR);
        }

        public static IShortcutSettingsChangedListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IShortcutSettingsChangedListener.DESCRIPTOR);
            // When the binder has no local object under this descriptor, calls are wrapped in a
            // Proxy that parcels them; otherwise the local object is returned and called directly
            // with no parceling.
            if (iin == null || !(iin instanceof IShortcutSettingsChangedListener)) {
                return new Proxy(obj);
            }
            return (IShortcutSettingsChangedListener) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            if (transactionCode != TRANSACTION_onSettingsChanged) {
                return null;
            }
            return "onSettingsChanged";
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry the token, so system codes such as
            // INTERFACE_TRANSACTION skip the check; a wrong token throws before any data is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IShortcutSettingsChangedListener.DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IShortcutSettingsChangedListener.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onSettingsChanged) {
                return super.onTransact(code, data, reply, flags);
            } else {
                String key = data.readString();
                String action = data.readString();
                // Throws if the parcel holds bytes beyond the two strings, so a sender that writes
                // extra fields is rejected rather than ignored.
                data.enforceNoDataAvail();
                onSettingsChanged(key, action);
                return true;
            }
        }

        public int getMaxTransactionId() {
            return 0;
        }

        private static class Proxy implements IShortcutSettingsChangedListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // miui.hardware.input.IShortcutSettingsChangedListener
            public void onSettingsChanged(String key, String action) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(IShortcutSettingsChangedListener.DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(action);
                    // FLAG_ONEWAY with a null reply lets the call return without waiting for the
                    // receiver, and exceptions thrown in the receiver do not come back here.
                    this.mRemote.transact(TRANSACTION_onSettingsChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IShortcutSettingsChangedListener.DESCRIPTOR;
            }
        }
    }
}
