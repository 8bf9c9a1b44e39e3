/*
 * Binder plumbing for a service interface that declares no calls of its own. Stub is the
 * service-side base and answers only the descriptor query. asInterface gives callers either the
 * in-process Stub or a Proxy that only wraps the remote binder.
 */
package android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the vendor connectivity service ("AmlConnectivityService"); the project
 * calls none of its methods.
 */
public interface IAmlConnectivityManager extends IInterface {
    String DESCRIPTOR = "android.net.IAmlConnectivityManager";

    public static abstract class Stub extends Binder implements IAmlConnectivityManager {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. queryLocalInterface finds the Stub when caller and
         * service share a process, so no Parcel is used; otherwise a new Proxy wraps the binder.
         */
        public static IAmlConnectivityManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAmlConnectivityManager) {
                return (IAmlConnectivityManager) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // Every user call code must carry the DESCRIPTOR token, or enforceInterface
                // throws. INTERFACE_TRANSACTION lies outside that range and is answered without a
                // token.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAmlConnectivityManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
