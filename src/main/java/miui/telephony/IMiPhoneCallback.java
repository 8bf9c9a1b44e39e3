package miui.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the callback that a client registers with IMiTelephony. The service calls
 * it one way, so a slow client never holds the service up.
 */
public interface IMiPhoneCallback extends IInterface {
    String DESCRIPTOR = "miui.telephony.IMiPhoneCallback";

    void onEventChanged() throws RemoteException;

    void onServiceRestart() throws RemoteException;

    /**
     * Base class for the client side, which receives the events.
     */
    public static abstract class Stub extends Binder implements IMiPhoneCallback {
        static final int TRANSACTION_onEventChanged = 1;
        static final int TRANSACTION_onServiceRestart = 2;

        public Stub() {
            attachInterface(this, IMiPhoneCallback.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy.
         */
        public static IMiPhoneCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IMiPhoneCallback.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IMiPhoneCallback)) {
                return new Proxy(binder);
            }
            return (IMiPhoneCallback) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IMiPhoneCallback.DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(IMiPhoneCallback.DESCRIPTOR);
                    return true;
                case TRANSACTION_onEventChanged:
                    onEventChanged();
                    return true;
                case TRANSACTION_onServiceRestart:
                    onServiceRestart();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Service side: each call sends the interface token alone and waits for no reply.
         */
        private static class Proxy implements IMiPhoneCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // miui.telephony.IMiPhoneCallback
            public void onEventChanged() throws RemoteException {
                send(TRANSACTION_onEventChanged);
            }

            @Override // miui.telephony.IMiPhoneCallback
            public void onServiceRestart() throws RemoteException {
                send(TRANSACTION_onServiceRestart);
            }

            private void send(int code) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(IMiPhoneCallback.DESCRIPTOR);
                    this.mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
