package miui.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the vendor phone service that TelephonyManagerEx reaches: the 5G states of a
 * SIM slot as the modem reports them.
 */
public interface IMiuiTelephony extends IInterface {
    String DESCRIPTOR = "miui.telephony.IMiuiTelephony";

    /** Whether the slot's LTE cell lets the upper layer show 5G (EN-DC). */
    int getUpperlayerStatus(int slotId) throws RemoteException;

    /** Whether the slot's network restricts dual connectivity with NR. */
    int getRestrictDcnrStatus(int slotId) throws RemoteException;

    /**
     * Base class for the serving side.
     */
    public static abstract class Stub extends Binder implements IMiuiTelephony {
        static final int TRANSACTION_getUpperlayerStatus = 1;
        static final int TRANSACTION_getRestrictDcnrStatus = 2;

        public Stub() {
            attachInterface(this, IMiuiTelephony.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy.
         */
        public static IMiuiTelephony asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IMiuiTelephony.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IMiuiTelephony)) {
                return new Proxy(binder);
            }
            return (IMiuiTelephony) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(IMiuiTelephony.DESCRIPTOR);
                    return true;
                case TRANSACTION_getUpperlayerStatus:
                case TRANSACTION_getRestrictDcnrStatus:
                    data.enforceInterface(IMiuiTelephony.DESCRIPTOR);
                    int slotId = data.readInt();
                    int result = code == TRANSACTION_getUpperlayerStatus
                            ? getUpperlayerStatus(slotId) : getRestrictDcnrStatus(slotId);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller side: sends the slot and reads the int answer.
         */
        private static class Proxy implements IMiuiTelephony {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // miui.telephony.IMiuiTelephony
            public int getUpperlayerStatus(int slotId) throws RemoteException {
                return call(TRANSACTION_getUpperlayerStatus, slotId);
            }

            @Override // miui.telephony.IMiuiTelephony
            public int getRestrictDcnrStatus(int slotId) throws RemoteException {
                return call(TRANSACTION_getRestrictDcnrStatus, slotId);
            }

            private int call(int code, int slotId) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiuiTelephony.DESCRIPTOR);
                    data.writeInt(slotId);
                    this.mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
