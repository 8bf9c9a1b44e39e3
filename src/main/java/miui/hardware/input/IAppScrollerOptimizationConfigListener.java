/*
 * Carries a package's changed scroller config from the input service to a listener in another
 * process. Proxy.onAppScrollerOptimizationConfigChanged writes the interface token and the string
 * array into a parcel and sends it one-way, so the caller does not wait for the listener.
 * Stub.onTransact checks the token, rebuilds the array and passes it to the subclass's
 * implementation. asInterface returns the Stub itself when the binder lives in this process and
 * wraps a remote binder in a Proxy.
 */
package miui.hardware.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One-way binder callback of the input service: a package's scroller config changed; the data is {mode, json} or null.
 */
public interface IAppScrollerOptimizationConfigListener extends IInterface {
    String DESCRIPTOR = "miui.hardware.input.IAppScrollerOptimizationConfigListener";

    void onAppScrollerOptimizationConfigChanged(String[] configData) throws RemoteException;

    public static abstract class Stub extends Binder implements IAppScrollerOptimizationConfigListener {
        /**
         * The only transaction code of this interface; the Proxy sends it and onTransact accepts
         * only it, so both ends must agree on this value.
         */
        static final int TRANSACTION_onAppScrollerOptimizationConfigChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppScrollerOptimizationConfigListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IAppScrollerOptimizationConfigListener ? (IAppScrollerOptimizationConfigListener) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onAppScrollerOptimizationConfigChanged) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws before anything is read when the parcel was written for
            // another interface.
            data.enforceInterface(DESCRIPTOR);
            onAppScrollerOptimizationConfigChanged(data.createStringArray());
            return true;
        }

        private static class Proxy implements IAppScrollerOptimizationConfigListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAppScrollerOptimizationConfigChanged(String[] configData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(configData);
                    // With FLAG_ONEWAY no reply parcel is passed, and transact returns once the
                    // data is handed off, not after the listener has run.
                    mRemote.transact(TRANSACTION_onAppScrollerOptimizationConfigChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
