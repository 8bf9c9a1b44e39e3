/*
 * Binder interface for a manager that registers clients and hands one back. addClient is one-way:
 * the Proxy sends the client binder with package and context names and returns without waiting,
 * and the Stub writes no reply. getAIInputTextClient is synchronous and returns an
 * IAIInputTextManagerClient, which is turned into a binder and back on each side through
 * writeStrongInterface and IAIInputTextManagerClient.Stub.asInterface. Stub dispatches incoming
 * codes, Proxy marshals outgoing calls, and Default does nothing and returns null.
 */
package com.xiaomi.aiinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAIInputTextManager extends IInterface {
    String DESCRIPTOR = "com.xiaomi.aiinput.IAIInputTextManager";

    void addClient(IAIInputTextManagerClient client, String pkgName, String contextName) throws RemoteException;

    IAIInputTextManagerClient getAIInputTextClient() throws RemoteException;

    public static class Default implements IAIInputTextManager {
        @Override // com.xiaomi.aiinput.IAIInputTextManager
        public void addClient(IAIInputTextManagerClient client, String pkgName, String contextName) throws RemoteException {
        }

        @Override // com.xiaomi.aiinput.IAIInputTextManager
        public IAIInputTextManagerClient getAIInputTextClient() throws RemoteException {
            return null;
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IAIInputTextManager {
        /**
         * Shared by Stub and Proxy: addClient is 1 and getAIInputTextClient is 2.
         */
        static final int TRANSACTION_addClient = 1;
        static final int TRANSACTION_getAIInputTextClient = 2;

        public Stub() {
            attachInterface(this, IAIInputTextManager.DESCRIPTOR);
        }

        /**
         * Gives the local object when the binder belongs to this process, otherwise a Proxy. Gives
         * null for a null binder.
         */
        public static IAIInputTextManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IAIInputTextManager.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAIInputTextManager)) {
                return new Proxy(iBinder);
            }
            return (IAIInputTextManager) queryLocalInterface;
        }

        public static String getDefaultTransactionName(int code) {
            if (code == TRANSACTION_addClient) {
                return "addClient";
            }
            if (code != TRANSACTION_getAIInputTextClient) {
                return null;
            }
            return "getAIInputTextClient";
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 1;
        }

        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the user call range carries the interface token, so system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IAIInputTextManager.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IAIInputTextManager.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_addClient) {
                // A null binder in the parcel makes asInterface return null, so addClient can
                // receive a null client. A local binder gives the client object directly.
                IAIInputTextManagerClient _arg0 = IAIInputTextManagerClient.Stub.asInterface(data.readStrongBinder());
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                data.enforceNoDataAvail();
                addClient(_arg0, _arg1, _arg2);
                // No reply is written, because the Proxy sends this code with FLAG_ONEWAY and a
                // null reply parcel, so nothing reads one.
                return true;
            } else if (code != TRANSACTION_getAIInputTextClient) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Writes the exception status first and then the result as a binder. A null result
                // is written as a null binder, which the Proxy turns back into null.
                IAIInputTextManagerClient _result = getAIInputTextClient();
                reply.writeNoException();
                reply.writeStrongInterface(_result);
                return true;
            }
        }

        private static class Proxy implements IAIInputTextManager {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // com.xiaomi.aiinput.IAIInputTextManager
            public void addClient(IAIInputTextManagerClient client, String pkgName, String contextName) throws RemoteException {
                // Only a data parcel is obtained, because a one-way call has no reply.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongInterface(client);
                    _data.writeString(pkgName);
                    _data.writeString(contextName);
                    // With FLAG_ONEWAY, transact returns once the call is queued. An exception
                    // thrown by the remote addClient never reaches this caller.
                    this.mRemote.transact(TRANSACTION_addClient, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.xiaomi.aiinput.IAIInputTextManager
            public IAIInputTextManagerClient getAIInputTextClient() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getAIInputTextClient, _data, _reply, 0);
                    // Rethrows any exception the Stub recorded, before the result binder is read.
                    _reply.readException();
                    // Turns the returned binder into an interface: null stays null, a binder from
                    // this process yields the local object, and any other binder gets a new Proxy
                    // on every call.
                    return IAIInputTextManagerClient.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }
}
