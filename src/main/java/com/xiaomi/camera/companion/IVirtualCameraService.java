/*
 * Binder glue for four calls, each addressed by a camera id. Every Proxy method writes the token,
 * then its arguments in declared order. connect reads back an exception header and an int; the
 * other three go through call(), which waits for the reply and reads only the header. The Stub
 * checks the token, reads the same fields in the same order, refuses trailing data, runs the
 * implementation and writes the header, plus the result for connect.
 */
package com.xiaomi.camera.companion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the virtual camera server, which streams another device's camera. A camera of
 * this device connects to it by id, gives it the streams to fill and hands it the app's camera
 * calls; the server's messages come back through the camera's IVirtualCameraCallback.
 */
public interface IVirtualCameraService extends IInterface {
    String DESCRIPTOR = "com.xiaomi.camera.companion.IVirtualCameraService";

    /** connect() result for a camera id that the server doesn't serve. */
    int ERROR_NO_SUCH_CAMERA = -2;

    /** 0 once the camera of this id is connected for the app, or a negative error. */
    int connect(int cameraId, String packageName, IVirtualCameraCallback callback) throws RemoteException;

    /** The streams that the server fills from now on, in place of those it had. */
    void configureStreams(int cameraId, List<StreamConfiguration> streams) throws RemoteException;

    /** An app's camera call, as its CameraHook event, with its int argument. */
    void sendCommand(int cameraId, int command, int arg) throws RemoteException;

    /**
     * Like every call here, the caller blocks until the server has returned.
     */
    void disconnect(int cameraId) throws RemoteException;

    public static abstract class Stub extends Binder implements IVirtualCameraService {
        /**
         * Codes are numbered in declared order; proxy and stub must agree, so inserting a call
         * shifts every code after it.
         */
        static final int TRANSACTION_connect = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_configureStreams = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendCommand = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_disconnect = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVirtualCameraService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVirtualCameraService) {
                return (IVirtualCameraService) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // System codes such as INTERFACE_TRANSACTION carry no token and skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_connect: {
                    int cameraId = data.readInt();
                    String packageName = data.readString();
                    // A null binder gives a null callback; a binder from another process is
                    // wrapped in a Proxy.
                    IVirtualCameraCallback callback = IVirtualCameraCallback.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    int result = connect(cameraId, packageName, callback);
                    // Header first, then the int, in the order the proxy's readException and
                    // readInt expect.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_configureStreams: {
                    int cameraId = data.readInt();
                    // Reads a count and then each element; a list sent as null (count -1) arrives
                    // as null.
                    List<StreamConfiguration> streams = data.createTypedArrayList(StreamConfiguration.CREATOR);
                    data.enforceNoDataAvail();
                    configureStreams(cameraId, streams);
                    // Even without a result the header is written, because the proxy waits for the
                    // reply and reads it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    int cameraId = data.readInt();
                    int command = data.readInt();
                    int arg = data.readInt();
                    data.enforceNoDataAvail();
                    sendCommand(cameraId, command, arg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    int cameraId = data.readInt();
                    data.enforceNoDataAvail();
                    disconnect(cameraId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVirtualCameraService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int connect(int cameraId, String packageName, IVirtualCameraCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cameraId);
                    data.writeString(packageName);
                    // Sends the callback's binder, or a null binder for a null callback.
                    data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_connect, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void configureStreams(int cameraId, List<StreamConfiguration> streams) throws RemoteException {
                Parcel data = Parcel.obtain();
                // The parcel is handed to call(), which recycles it, so it is not touched after
                // that.
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(cameraId);
                // A null list is written as count -1, and each element with flags 0.
                data.writeTypedList(streams, 0);
                call(Stub.TRANSACTION_configureStreams, data);
            }

            @Override
            public void sendCommand(int cameraId, int command, int arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(cameraId);
                data.writeInt(command);
                data.writeInt(arg);
                call(Stub.TRANSACTION_sendCommand, data);
            }

            @Override
            public void disconnect(int cameraId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(cameraId);
                call(Stub.TRANSACTION_disconnect, data);
            }

            /** Sends a call without a result and waits for the server to take it. */
            private void call(int code, Parcel data) throws RemoteException {
                // call() owns both parcels and recycles them even on failure, so callers only fill
                // data and never recycle it.
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows an exception that the server wrote into the reply, e.g. a
                    // SecurityException from the token check.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
