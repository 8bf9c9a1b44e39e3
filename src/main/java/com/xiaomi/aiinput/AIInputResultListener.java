/*
 * Binder interface through which results come back: onGetFocusedAITextInfo delivers an AiTextInfo,
 * and onHandleTextView delivers a code and a success flag. Stub runs in the receiving process,
 * checks the interface token and dispatches each transaction code to the matching method. Proxy
 * runs on the calling side: it writes the arguments after DESCRIPTOR, makes a blocking transact
 * (flags 0), then reads the exception status. Default ignores both calls and has no binder.
 */
package com.xiaomi.aiinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AIInputResultListener extends IInterface {
    String DESCRIPTOR = "com.xiaomi.aiinput.AIInputResultListener";

    void onGetFocusedAITextInfo(AiTextInfo aiTextInfo) throws RemoteException;

    void onHandleTextView(int codeId, boolean success) throws RemoteException;

    public static class Default implements AIInputResultListener {
        @Override // com.xiaomi.aiinput.AIInputResultListener
        public void onGetFocusedAITextInfo(AiTextInfo AITextInfo) throws RemoteException {
        }

        @Override // com.xiaomi.aiinput.AIInputResultListener
        public void onHandleTextView(int codeId, boolean success) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements AIInputResultListener {
        /**
         * Both sides must agree on these codes; 1 equals Binder's FIRST_CALL_TRANSACTION, so
         * renumbering breaks peers built against these values.
         */
        static final int TRANSACTION_onGetFocusedAITextInfo = 1;
        static final int TRANSACTION_onHandleTextView = 2;

        public Stub() {
            attachInterface(this, AIInputResultListener.DESCRIPTOR);
        }

        /**
         * If the binder lives in this process, the local object is returned and no parceling
         * happens. Otherwise the binder is wrapped in a Proxy. A null binder gives null.
         */
        public static AIInputResultListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(AIInputResultListener.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof AIInputResultListener)) {
                return new Proxy(iBinder);
            }
            return (AIInputResultListener) queryLocalInterface;
        }

        public static String getDefaultTransactionName(int code) {
            if (code == TRANSACTION_onGetFocusedAITextInfo) {
                return "onGetFocusedAITextInfo";
            }
            if (code != TRANSACTION_onHandleTextView) {
                return null;
            }
            return "onHandleTextView";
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
            // Only codes in the user call range carry the interface token. System codes such as
            // INTERFACE_TRANSACTION carry no token, so checking them would throw.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(AIInputResultListener.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(AIInputResultListener.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onGetFocusedAITextInfo) {
                // Can be null, because writeTypedObject on the Proxy side writes only a 0 marker
                // when the argument is null.
                AiTextInfo _arg0 = data.readTypedObject(AiTextInfo.CREATOR);
                // Throws if unread bytes remain, which exposes a mismatch between what Proxy
                // writes and what is read here.
                data.enforceNoDataAvail();
                onGetFocusedAITextInfo(_arg0);
                reply.writeNoException();
                // The argument is written back after the call, so changes the implementation made
                // to it reach the caller's object (in/out semantics). The output is a non-zero
                // marker followed by the fields, or 0 for null.
                reply.writeTypedObject(_arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            } else if (code != TRANSACTION_onHandleTextView) {
                return super.onTransact(code, data, reply, flags);
            } else {
                int _arg0 = data.readInt();
                boolean _arg1 = data.readBoolean();
                data.enforceNoDataAvail();
                onHandleTextView(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements AIInputResultListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.xiaomi.aiinput.AIInputResultListener
            public void onGetFocusedAITextInfo(AiTextInfo AITextInfo) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeTypedObject(AITextInfo, 0);
                    this.mRemote.transact(TRANSACTION_onGetFocusedAITextInfo, data, _reply, 0);
                    _reply.readException();
                    // Reads the marker written by the Stub. If it is 0, the caller's AiTextInfo is
                    // left unchanged. Otherwise its fields are overwritten in place through
                    // readFromParcel.
                    if (_reply.readInt() != 0) {
                        AITextInfo.readFromParcel(_reply);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws RemoteException.
                    _reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.aiinput.AIInputResultListener
            public void onHandleTextView(int codeId, boolean success) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(codeId);
                    _data.writeBoolean(success);
                    this.mRemote.transact(TRANSACTION_onHandleTextView, _data, _reply, 0);
                    // This call returns no payload, so the reply carries only the exception
                    // status, which readException rethrows on the caller's thread.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
