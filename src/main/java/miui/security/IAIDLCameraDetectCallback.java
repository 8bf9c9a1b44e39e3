/*
 * Defines a one-method Binder callback that reports a capture start by camera id, in the usual
 * Stub and Proxy form. A receiver extends Stub and implements onCaptureStarted. A sender wraps the
 * receiver's binder with Stub.asInterface and calls the method. Proxy sends it one-way, so the
 * sender never blocks on the receiver and gets no answer back. Default is a no-op that has no
 * binder.
 */
package miui.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAIDLCameraDetectCallback extends IInterface {
    String DESCRIPTOR = "miui.security.IAIDLCameraDetectCallback";

    void onCaptureStarted(int cameraId) throws RemoteException;

    public static class Default implements IAIDLCameraDetectCallback {
        @Override // miui.security.IAIDLCameraDetectCallback
        public void onCaptureStarted(int cameraId) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IAIDLCameraDetectCallback {
        static final int TRANSACTION_onCaptureStarted = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub when the binder lives in this process, so the callback then runs
         * directly on the caller's thread; otherwise it wraps the binder in a new Proxy.
         */
        public static IAIDLCameraDetectCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IAIDLCameraDetectCallback)) {
                return new Proxy(obj);
            }
            return (IAIDLCameraDetectCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public int getMaxTransactionId() {
            return 0;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            // Only code 1 has a name; every other code gives null.
            if (transactionCode != TRANSACTION_onCaptureStarted) {
                return null;
            }
            return "onCaptureStarted";
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check covers only user call codes, so the descriptor query below is
            // answered without a token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onCaptureStarted) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads the single int that Proxy writes, and enforceNoDataAvail throws on any
                // trailing bytes. No reply is written, because the call is one-way.
                int _arg0 = data.readInt();
                data.enforceNoDataAvail();
                onCaptureStarted(_arg0);
                return true;
            }
        }

        private static class Proxy implements IAIDLCameraDetectCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IAIDLCameraDetectCallback.DESCRIPTOR;
            }

            @Override // miui.security.IAIDLCameraDetectCallback
            public void onCaptureStarted(int cameraId) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IAIDLCameraDetectCallback.DESCRIPTOR);
                    _data.writeInt(cameraId);
                    // With FLAG_ONEWAY, transact returns once the call is queued, so an exception
                    // thrown by the receiver's onCaptureStarted never reaches this caller.
                    this.mRemote.transact(TRANSACTION_onCaptureStarted, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
