/*
 * Stand-in for the binder interface android.view.IFloatingWindow of the device's scene service
 * "miui_multi_sence" (host code): the calls by which an app reports its floating windows, each
 * one-way. A test registers a Stub as the service.
 */
package android.view;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFloatingWindow extends IInterface {
    String DESCRIPTOR = "android.view.IFloatingWindow";

    void floatingWindowClose(int[] tids, String packageName) throws RemoteException;

    void floatingWindowMoveEnd(int[] tids, String packageName, Rect bounds) throws RemoteException;

    void floatingWindowMoveStart(int[] tids, String packageName) throws RemoteException;

    void floatingWindowShow(int[] tids, String packageName, Rect bounds) throws RemoteException;

    abstract class Stub extends Binder implements IFloatingWindow {
        static final int TRANSACTION_floatingWindowShow = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_floatingWindowClose = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_floatingWindowMoveStart = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_floatingWindowMoveEnd = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFloatingWindow asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IFloatingWindow ? (IFloatingWindow) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_floatingWindowShow || code > TRANSACTION_floatingWindowMoveEnd) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int[] tids = data.createIntArray();
            String packageName = data.readString();
            switch (code) {
                case TRANSACTION_floatingWindowShow:
                    floatingWindowShow(tids, packageName, data.readTypedObject(Rect.CREATOR));
                    break;
                case TRANSACTION_floatingWindowClose:
                    floatingWindowClose(tids, packageName);
                    break;
                case TRANSACTION_floatingWindowMoveStart:
                    floatingWindowMoveStart(tids, packageName);
                    break;
                default:
                    floatingWindowMoveEnd(tids, packageName, data.readTypedObject(Rect.CREATOR));
                    break;
            }
            return true;
        }

        private static class Proxy implements IFloatingWindow {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void floatingWindowClose(int[] tids, String packageName) throws RemoteException {
                send(TRANSACTION_floatingWindowClose, tids, packageName, null);
            }

            @Override
            public void floatingWindowMoveEnd(int[] tids, String packageName, Rect bounds) throws RemoteException {
                send(TRANSACTION_floatingWindowMoveEnd, tids, packageName, bounds);
            }

            @Override
            public void floatingWindowMoveStart(int[] tids, String packageName) throws RemoteException {
                send(TRANSACTION_floatingWindowMoveStart, tids, packageName, null);
            }

            @Override
            public void floatingWindowShow(int[] tids, String packageName, Rect bounds) throws RemoteException {
                send(TRANSACTION_floatingWindowShow, tids, packageName, bounds);
            }

            private void send(int code, int[] tids, String packageName, Rect bounds) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeIntArray(tids);
                    data.writeString(packageName);
                    if (code == TRANSACTION_floatingWindowShow || code == TRANSACTION_floatingWindowMoveEnd) {
                        data.writeTypedObject(bounds, 0);
                    }
                    mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
