package com.xiaomi.vkmode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder service with one call that takes no arguments and returns an int.
 */
public interface IMiuiForceVkService extends IInterface {
    String DESCRIPTOR = "com.xiaomi.vkmode.IMiuiForceVkService";

    int shouldUseVk() throws RemoteException;

    /**
     * Fallback that returns 0 and has no binder behind it.
     */
    class Default implements IMiuiForceVkService {
        @Override // com.xiaomi.vkmode.IMiuiForceVkService
        public int shouldUseVk() throws RemoteException {
            return 0;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IMiuiForceVkService {
        static final int TRANSACTION_shouldUseVk = 1;

        public Stub() {
            attachInterface(this, IMiuiForceVkService.DESCRIPTOR);
        }

        /**
         * Returns null for null. A same-process object is returned directly; a remote binder is
         * wrapped in a Proxy.
         */
        public static IMiuiForceVkService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IMiuiForceVkService.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IMiuiForceVkService)) {
                return new Proxy(iBinder);
            }
            return (IMiuiForceVkService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int i) {
            return getDefaultTransactionName(i);
        }

        public static String getDefaultTransactionName(int i) {
            if (i != TRANSACTION_shouldUseVk) {
                return null;
            }
            return "shouldUseVk";
        }

        public int getMaxTransactionId() {
            return 0;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only codes 1 to 0xFFFFFF must carry the interface token.
            if (i >= FIRST_CALL_TRANSACTION && i <= LAST_CALL_TRANSACTION) {
                parcel.enforceInterface(IMiuiForceVkService.DESCRIPTOR);
            }
            // The descriptor query returns the descriptor without calling shouldUseVk.
            if (i == INTERFACE_TRANSACTION) {
                parcel2.writeString(IMiuiForceVkService.DESCRIPTOR);
                return true;
            } else if (i != TRANSACTION_shouldUseVk) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // The call takes no arguments, so nothing is read after the interface check.
                int shouldUseVk = shouldUseVk();
                // The exception header must come before the result, because the Proxy reads the
                // status first and then the int.
                parcel2.writeNoException();
                parcel2.writeInt(shouldUseVk);
                return true;
            }
        }

        private static class Proxy implements IMiuiForceVkService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // com.xiaomi.vkmode.IMiuiForceVkService, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IMiuiForceVkService.DESCRIPTOR;
            }

            @Override // com.xiaomi.vkmode.IMiuiForceVkService
            public int shouldUseVk() throws RemoteException {
                Parcel obtain = Parcel.obtain(asBinder());
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IMiuiForceVkService.DESCRIPTOR);
                    // Synchronous call: blocks until the service replies.
                    this.mRemote.transact(TRANSACTION_shouldUseVk, obtain, obtain2, 0);
                    obtain2.readException();
                    // Reached only when readException did not throw.
                    return obtain2.readInt();
                } finally {
                    // Recycled even when the call throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
