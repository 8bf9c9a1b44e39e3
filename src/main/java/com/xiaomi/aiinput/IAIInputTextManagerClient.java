/*
 * Binder interface a client exposes so that the focused text in its UI can be queried, replaced or
 * added to. Each result comes back through the AIInputResultListener sent with the request. The
 * Proxy sends all three calls with FLAG_ONEWAY and no reply parcel, so callers never block, and
 * results arrive only through the listener. Stub reads arguments in the order Proxy writes them
 * (text before listener for set and insert) and dispatches. Default ignores every call.
 */
package com.xiaomi.aiinput;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAIInputTextManagerClient extends IInterface {
    String DESCRIPTOR = "com.xiaomi.aiinput.IAIInputTextManagerClient";

    void getFocusedAITextInfo(AIInputResultListener listener) throws RemoteException;

    void insertFocusedAIText(String text, AIInputResultListener listener) throws RemoteException;

    void setFocusedAIText(String text, AIInputResultListener listener) throws RemoteException;

    public static class Default implements IAIInputTextManagerClient {
        @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
        public void getFocusedAITextInfo(AIInputResultListener listener) throws RemoteException {
        }

        @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
        public void insertFocusedAIText(String text, AIInputResultListener listener) throws RemoteException {
        }

        @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
        public void setFocusedAIText(String text, AIInputResultListener listener) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IAIInputTextManagerClient {
        /**
         * The insert code is 3 and the set code is 2, which differs from the order of the
         * declarations. Stub and Proxy both use these constants, so renumbering breaks existing
         * peers.
         */
        static final int TRANSACTION_getFocusedAITextInfo = 1;
        static final int TRANSACTION_insertFocusedAIText = 3;
        static final int TRANSACTION_setFocusedAIText = 2;

        public Stub() {
            attachInterface(this, IAIInputTextManagerClient.DESCRIPTOR);
        }

        public static IAIInputTextManagerClient asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IAIInputTextManagerClient.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAIInputTextManagerClient)) {
                return new Proxy(iBinder);
            }
            return (IAIInputTextManagerClient) queryLocalInterface;
        }

        /**
         * Maps 1, 2 and 3 to method names and returns null for any other code.
         */
        public static String getDefaultTransactionName(int code) {
            if (code == TRANSACTION_getFocusedAITextInfo) {
                return "getFocusedAITextInfo";
            }
            if (code == TRANSACTION_setFocusedAIText) {
                return "setFocusedAIText";
            }
            if (code != TRANSACTION_insertFocusedAIText) {
                return null;
            }
            return "insertFocusedAIText";
        }

        @Override // android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 2;
        }

        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Declared once because both the set and insert branches read the text into it.
            String _arg0;
            // Only user call codes carry the interface token, so system codes such as
            // INTERFACE_TRANSACTION are not checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IAIInputTextManagerClient.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IAIInputTextManagerClient.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_getFocusedAITextInfo) {
                // A null binder gives a null listener, which is passed to getFocusedAITextInfo
                // unchanged.
                AIInputResultListener listener = AIInputResultListener.Stub.asInterface(data.readStrongBinder());
                data.enforceNoDataAvail();
                getFocusedAITextInfo(listener);
                // No reply is written, because each call arrives one-way with no reply parcel.
                return true;
            } else if (code == TRANSACTION_setFocusedAIText) {
                // The text comes first and the listener second, matching setFocusedAIText in
                // Proxy. Reversing the order makes readString consume the binder's data.
                _arg0 = data.readString();
                AIInputResultListener _arg1 = AIInputResultListener.Stub.asInterface(data.readStrongBinder());
                data.enforceNoDataAvail();
                setFocusedAIText(_arg0, _arg1);
                return true;
            } else if (code != TRANSACTION_insertFocusedAIText) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Same layout as set, text then listener, but dispatched to insertFocusedAIText.
                _arg0 = data.readString();
                AIInputResultListener _arg1 = AIInputResultListener.Stub.asInterface(data.readStrongBinder());
                data.enforceNoDataAvail();
                insertFocusedAIText(_arg0, _arg1);
                return true;
            }
        }

        private static class Proxy implements IAIInputTextManagerClient {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
            public void getFocusedAITextInfo(AIInputResultListener listener) throws RemoteException {
                // Only a data parcel is needed, because one-way calls have no reply.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongInterface(listener);
                    // With FLAG_ONEWAY, this call returns once the transaction is queued. Failures
                    // in the remote method are not reported here and can show up only through the
                    // listener.
                    this.mRemote.transact(TRANSACTION_getFocusedAITextInfo, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
            public void insertFocusedAIText(String text, AIInputResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The text can be null, because writeString encodes null and the Stub's
                    // readString returns it as null.
                    _data.writeString(text);
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(TRANSACTION_insertFocusedAIText, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
            public void setFocusedAIText(String text, AIInputResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeStrongInterface(listener);
                    // One-way, like the other two calls, so it returns without waiting. The
                    // listener binder sent in the parcel is how the remote side reports back.
                    this.mRemote.transact(TRANSACTION_setFocusedAIText, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
