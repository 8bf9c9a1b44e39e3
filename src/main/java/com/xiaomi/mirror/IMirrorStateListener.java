/*
 * Carries two boolean state notices from the mirror service to a listener over binder. A sender
 * gets a Proxy from asInterface. The Proxy writes the interface token and the flag into a parcel
 * and sends it one-way under the method's transaction code. The receiving Stub's onTransact checks
 * the token, reads the flag and calls the matching method. Inside one process, asInterface returns
 * the local Stub itself, so calls go straight to it with no parcel.
 */
package com.xiaomi.mirror;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the mirror service when mirror delegation or mouse-share mode starts or stops. Both
 * calls are one-way.
 */
public interface IMirrorStateListener extends IInterface {
    String DESCRIPTOR = "com.xiaomi.mirror.IMirrorStateListener";

    void onDelegateStateChanged(boolean isMirrorDelegating) throws RemoteException;

    void onMouseShareModeStateChanged(boolean inMouseShareMode) throws RemoteException;

    public static abstract class Stub extends Binder implements IMirrorStateListener {
        /**
         * Codes 1 and 2 are the wire contract between Proxy and Stub. FIRST_CALL_TRANSACTION is 1,
         * so both codes fall in the range where onTransact checks the token.
         */
        static final int TRANSACTION_onDelegateStateChanged = 1;
        static final int TRANSACTION_onMouseShareModeStateChanged = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMirrorStateListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IMirrorStateListener) {
                return (IMirrorStateListener) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes get the token check; system codes such as INTERFACE_TRANSACTION
            // carry no token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDelegateStateChanged: {
                    boolean isMirrorDelegating = data.readBoolean();
                    // Fails the call if the parcel holds anything after the one boolean, so a
                    // sender that writes more arguments is refused.
                    data.enforceNoDataAvail();
                    onDelegateStateChanged(isMirrorDelegating);
                    return true;
                }
                case TRANSACTION_onMouseShareModeStateChanged: {
                    boolean inMouseShareMode = data.readBoolean();
                    data.enforceNoDataAvail();
                    onMouseShareModeStateChanged(inMouseShareMode);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMirrorStateListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.xiaomi.mirror.IMirrorStateListener
            public void onDelegateStateChanged(boolean isMirrorDelegating) throws RemoteException {
                sendBoolean(TRANSACTION_onDelegateStateChanged, isMirrorDelegating);
            }

            @Override // com.xiaomi.mirror.IMirrorStateListener
            public void onMouseShareModeStateChanged(boolean inMouseShareMode) throws RemoteException {
                sendBoolean(TRANSACTION_onMouseShareModeStateChanged, inMouseShareMode);
            }

            private void sendBoolean(int code, boolean value) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(value);
                    // A null reply and FLAG_ONEWAY make transact return without waiting for the
                    // listener to run.
                    this.mRemote.transact(code, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
