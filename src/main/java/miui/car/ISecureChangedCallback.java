/*
 * Defines a one-way Binder callback that reports a secure-state change as a string plus a boolean.
 * Callers pass a Stub implementation, for example to MiuiCarManager.registerSecureChangedListener,
 * and the other side calls it through a Proxy. The Proxy writes the token, the string and then the
 * boolean, and sends them with FLAG_ONEWAY, so the sender never waits. Stub.onTransact reads the
 * fields in the same order and invokes the implementation without writing a reply. Default does
 * nothing.
 */
package miui.car;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISecureChangedCallback extends IInterface {
    public static final String DESCRIPTOR = "miui.car.ISecureChangedCallback";

    public void onSecureChangeCallback(String secureInfo, boolean isSecure) throws RemoteException;

    public static class Default implements ISecureChangedCallback {
        public IBinder asBinder() {
            return null;
        }

        public void onSecureChangeCallback(String secureInfo, boolean isSecure) throws RemoteException {
        }
    }

    public static abstract class Stub extends Binder implements ISecureChangedCallback {
        /**
         * Code 1 is IBinder.FIRST_CALL_TRANSACTION, so onTransact checks the token for it.
         */
        static final int TRANSACTION_onSecureChangeCallback = 1;

        private static class Proxy implements ISecureChangedCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "miui.car.ISecureChangedCallback";
            }

            public void onSecureChangeCallback(String secureInfo, boolean isSecure) throws RemoteException {
                // No reply parcel is obtained, because a one-way call gets none back.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken("miui.car.ISecureChangedCallback");
                    _data.writeString(secureInfo);
                    // The boolean must stay after the string, because onTransact reads them in
                    // this order.
                    _data.writeBoolean(isSecure);
                    // FLAG_ONEWAY makes transact return without waiting, so exceptions thrown by
                    // the remote implementation are not reported back to this caller.
                    this.mRemote.transact(TRANSACTION_onSecureChangeCallback, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "miui.car.ISecureChangedCallback");
        }

        /**
         * Null gives null. A local Stub is returned directly, which makes the callback a plain
         * synchronous method call.
         */
        public static ISecureChangedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("miui.car.ISecureChangedCallback");
            if (iin == null || !(iin instanceof ISecureChangedCallback)) {
                return new Proxy(obj);
            }
            return (ISecureChangedCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onSecureChangeCallback:
                    return "onSecureChangeCallback";
                default:
                    return null;
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Throws SecurityException if the token differs from this descriptor.
                data.enforceInterface("miui.car.ISecureChangedCallback");
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("miui.car.ISecureChangedCallback");
                return true;
            }
            switch (code) {
                case TRANSACTION_onSecureChangeCallback:
                    String _arg0 = data.readString();
                    boolean _arg1 = data.readBoolean();
                    // Throws if data remains after the string and the boolean.
                    data.enforceNoDataAvail();
                    onSecureChangeCallback(_arg0, _arg1);
                    // Nothing is written to the reply, since the proxy sends this call with
                    // FLAG_ONEWAY and no reply parcel.
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public int getMaxTransactionId() {
            return 0;
        }
    }
}
