/*
 * Defines a nine-call binder interface and the Android IPC plumbing around it. Stub.asInterface
 * turns an IBinder into an implementation: the service object itself when it is in the same
 * process, and a Proxy otherwise. Each Proxy method packs the interface token and its arguments
 * into a Parcel, sends it under a Stub transaction code and unpacks the reply. On the service
 * side, Stub.onTransact reads the same fields in the same order, calls the method a subclass
 * implements and writes the result back. Default answers every call with nothing, and every call
 * except close waits for a reply.
 */
package android.net.wifi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISlaveWifiP2pManager extends IInterface {
    /**
     * Interface token written first into every request and checked by onTransact; both sides must
     * use the identical string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "android.net.wifi.ISlaveWifiP2pManager";

    void checkConfigureWifiDisplayPermission() throws RemoteException;

    /**
     * The Proxy sends this one-way, so a caller in another process gets no reply and no exception
     * raised by the service.
     */
    void close(IBinder binder) throws RemoteException;

    /**
     * Carried as transaction 1 with binder, callingPackage and extras in that order; extras and
     * the returned Messenger may each be null.
     */
    Messenger getMessenger(IBinder binder, String callingPackage, Bundle extras) throws RemoteException;

    Messenger getP2pStateMachineMessenger() throws RemoteException;

    long getSupportedFeatures() throws RemoteException;

    boolean isP2p1Up() throws RemoteException;

    void setMiracastMode(int mode) throws RemoteException;

    boolean supportDualP2p() throws RemoteException;

    void tearDownP2p1() throws RemoteException;

    /**
     * Implementation whose every call does nothing and returns null, 0 or false; asBinder also
     * returns null, so it has no binder to hand to another process.
     */
    public static class Default implements ISlaveWifiP2pManager {
        @Override // android.net.wifi.ISlaveWifiP2pManager
        public Messenger getMessenger(IBinder binder, String callingPackage, Bundle extras) throws RemoteException {
            return null;
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public Messenger getP2pStateMachineMessenger() throws RemoteException {
            return null;
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public void close(IBinder binder) throws RemoteException {
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public void setMiracastMode(int mode) throws RemoteException {
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public void checkConfigureWifiDisplayPermission() throws RemoteException {
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public long getSupportedFeatures() throws RemoteException {
            return 0L;
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public boolean supportDualP2p() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public boolean isP2p1Up() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.ISlaveWifiP2pManager
        public void tearDownP2p1() throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class: a subclass implements the nine methods, and this class turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements ISlaveWifiP2pManager {
        /**
         * Codes 1 to 9 shared by Stub and Proxy; both sides must agree on each number, because a
         * mismatch would dispatch a request to the wrong method.
         */
        static final int TRANSACTION_checkConfigureWifiDisplayPermission = 5;
        static final int TRANSACTION_close = 3;
        static final int TRANSACTION_getMessenger = 1;
        static final int TRANSACTION_getP2pStateMachineMessenger = 2;
        static final int TRANSACTION_getSupportedFeatures = 6;
        static final int TRANSACTION_isP2p1Up = 8;
        static final int TRANSACTION_setMiracastMode = 4;
        static final int TRANSACTION_supportDualP2p = 7;
        static final int TRANSACTION_tearDownP2p1 = 9;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when the caller is in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when queryLocalInterface finds one
         * of this type; otherwise it returns a Proxy that forwards every call across the binder.
         */
        public static ISlaveWifiP2pManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ISlaveWifiP2pManager)) {
                return (ISlaveWifiP2pManager) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Maps a transaction code to its method name; for example 4 gives setMiracastMode, and any
         * code outside 1 to 9 gives null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_getMessenger:
                    return "getMessenger";
                case TRANSACTION_getP2pStateMachineMessenger:
                    return "getP2pStateMachineMessenger";
                case TRANSACTION_close:
                    return "close";
                case TRANSACTION_setMiracastMode:
                    return "setMiracastMode";
                case TRANSACTION_checkConfigureWifiDisplayPermission:
                    return "checkConfigureWifiDisplayPermission";
                case TRANSACTION_getSupportedFeatures:
                    return "getSupportedFeatures";
                case TRANSACTION_supportDualP2p:
                    return "supportDualP2p";
                case TRANSACTION_isP2p1Up:
                    return "isP2p1Up";
                case TRANSACTION_tearDownP2p1:
                    return "tearDownP2p1";
                default:
                    return null;
            }
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only ordinary call codes carry the interface token, so system codes such as
            // INTERFACE_TRANSACTION skip this check. A request with a different token makes
            // enforceInterface throw before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers a descriptor query from the other side without invoking any method.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getMessenger:
                    // Reads the arguments in the order Proxy.getMessenger wrote them.
                    // enforceNoDataAvail then throws if unread bytes remain, so a request carrying
                    // extra fields is refused.
                    IBinder binder = data.readStrongBinder();
                    String callingPackage = data.readString();
                    Bundle extras = data.readTypedObject(Bundle.CREATOR);
                    data.enforceNoDataAvail();
                    Messenger messenger = getMessenger(binder, callingPackage, extras);
                    // writeNoException must come first because the Proxy calls readException
                    // before it reads the result; the Messenger is written with a null marker so
                    // that a null return survives the trip.
                    reply.writeNoException();
                    reply.writeTypedObject(messenger, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getP2pStateMachineMessenger:
                    Messenger stateMachineMessenger = getP2pStateMachineMessenger();
                    reply.writeNoException();
                    reply.writeTypedObject(stateMachineMessenger, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_close:
                    IBinder closingBinder = data.readStrongBinder();
                    data.enforceNoDataAvail();
                    // No reply is written, because the Proxy sends this call one-way with a null
                    // reply parcel.
                    close(closingBinder);
                    return true;
                case TRANSACTION_setMiracastMode:
                    // onTransact applies no range check to mode and passes it straight to the
                    // implementation.
                    int mode = data.readInt();
                    data.enforceNoDataAvail();
                    setMiracastMode(mode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_checkConfigureWifiDisplayPermission:
                    checkConfigureWifiDisplayPermission();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSupportedFeatures:
                    long supportedFeatures = getSupportedFeatures();
                    reply.writeNoException();
                    // Primitive results follow the no-exception header directly, matching readLong
                    // and readBoolean in the Proxy.
                    reply.writeLong(supportedFeatures);
                    return true;
                case TRANSACTION_supportDualP2p:
                    boolean dualP2p = supportDualP2p();
                    reply.writeNoException();
                    reply.writeBoolean(dualP2p);
                    return true;
                case TRANSACTION_isP2p1Up:
                    boolean p2p1Up = isP2p1Up();
                    reply.writeNoException();
                    reply.writeBoolean(p2p1Up);
                    return true;
                case TRANSACTION_tearDownP2p1:
                    tearDownP2p1();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles the remaining system transactions
                    // and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side half, used when the service is in another process; it holds only the remote
         * binder and no other state.
         */
        private static class Proxy implements ISlaveWifiP2pManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public Messenger getMessenger(IBinder binder, String callingPackage, Bundle extras) throws RemoteException {
                // Pattern shared by the Proxy methods: obtain pooled parcels, write the token and
                // then the arguments, and transact synchronously. Next, readException rethrows any
                // exception the service reported, the result is read, and finally both parcels are
                // recycled so they return to the pool even when an exception escapes.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    _data.writeString(callingPackage);
                    // Flag 0 marks an ordinary argument rather than a return value; a null extras
                    // is sent as a null marker and arrives as null.
                    _data.writeTypedObject(extras, 0);
                    this.mRemote.transact(Stub.TRANSACTION_getMessenger, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(Messenger.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public Messenger getP2pStateMachineMessenger() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getP2pStateMachineMessenger, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(Messenger.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public void close(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    // FLAG_ONEWAY makes transact return without waiting, so no reply parcel is
                    // obtained and nothing is read back.
                    this.mRemote.transact(Stub.TRANSACTION_close, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public void setMiracastMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(mode);
                    this.mRemote.transact(Stub.TRANSACTION_setMiracastMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public void checkConfigureWifiDisplayPermission() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_checkConfigureWifiDisplayPermission, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public long getSupportedFeatures() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getSupportedFeatures, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public boolean supportDualP2p() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_supportDualP2p, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public boolean isP2p1Up() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isP2p1Up, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.ISlaveWifiP2pManager
            public void tearDownP2p1() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_tearDownP2p1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public int getMaxTransactionId() {
            return 8;
        }
    }
}
