/*
 * Lets a caller ask a Binder service, which may be in another process, for a single int answer
 * through shouldUseVk. Stub.asInterface returns the service object itself when it is local and a
 * Proxy otherwise. The Proxy sends transaction code 1 with only the interface token and waits for
 * the reply. Stub.onTransact checks the token, calls the implementation and writes a no-exception
 * header followed by the int. Default answers 0 and has no binder.
 */
package com.xiaomi.vkmode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMiuiForceVkService extends IInterface {
    String DESCRIPTOR = "com.xiaomi.vkmode.IMiuiForceVkService";

    int shouldUseVk() throws RemoteException;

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
        /**
         * Code 1 equals FIRST_CALL_TRANSACTION, so it falls inside the range that onTransact
         * checks against the descriptor.
         */
        static final int TRANSACTION_shouldUseVk = 1;

        public Stub() {
            attachInterface(this, IMiuiForceVkService.DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder whose local interface is not an
         * IMiuiForceVkService, including one from another process, is wrapped in a Proxy.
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

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * Only code 1 has a name, and every other code gives null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            if (transactionCode != TRANSACTION_shouldUseVk) {
                return null;
            }
            return "shouldUseVk";
        }

        public int getMaxTransactionId() {
            return 0;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IMiuiForceVkService.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IMiuiForceVkService.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_shouldUseVk) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The no-exception header must come before the result, because the Proxy calls
                // readException before readInt.
                int result = shouldUseVk();
                reply.writeNoException();
                reply.writeInt(result);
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
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiuiForceVkService.DESCRIPTOR);
                    // The request carries no arguments beyond the interface token. The call blocks
                    // until the service replies, and a failure the service reports is rethrown by
                    // readException.
                    this.mRemote.transact(TRANSACTION_shouldUseVk, data, reply, 0);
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
