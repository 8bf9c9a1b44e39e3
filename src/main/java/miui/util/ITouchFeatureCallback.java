/*
 * Binder interface for a touch-feature callback. A client extends Stub and implements callback,
 * which the remote side invokes as transaction 1. Stub unpacks the arguments from the parcel,
 * calls callback, and writes back a no-exception marker followed by the int result. Default is a
 * no-op that returns 0 and has no binder.
 */
package miui.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITouchFeatureCallback extends IInterface {
    int callback(int command, int flag, int value, int[] inBuf, String[] outBuf) throws RemoteException;

    public static class Default implements ITouchFeatureCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // miui.util.ITouchFeatureCallback
        public int callback(int command, int flag, int value, int[] inBuf, String[] outBuf) throws RemoteException {
            return 0;
        }
    }

    public static abstract class Stub extends Binder implements ITouchFeatureCallback {
        private static final String DESCRIPTOR = "vendor.xiaomi.hw.touchfeature.ITouchFeatureCallback";
        static final int TRANSACTION_callback = 1;

        public Stub() {
            // markVintfStability declares this binder stable so it can be passed across the system
            // and vendor partition boundary.
            markVintfStability();
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_callback) {
                // enforceInterface rejects a parcel whose token differs from DESCRIPTOR before any
                // argument is read.
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the order the caller wrote them: command, flag, value,
                // inBuf, outBuf.
                int _result = callback(data.readInt(), data.readInt(), data.readInt(), data.createIntArray(), data.createStringArray());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // Interface descriptor query
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
