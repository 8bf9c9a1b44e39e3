/*
 * Defines a Binder interface with three void notifications: a remote phone app was opened or
 * closed (identified by task id), and a remote device's RemoteDeviceWorkingInfo changed. Callers
 * get an implementation from Stub.asInterface, which returns the local object when the binder
 * answers queryLocalInterface and otherwise wraps the binder in Proxy. Proxy writes the interface
 * token and the arguments into a parcel and makes a blocking transact call. On the receiving side,
 * Stub.onTransact checks the token, reads the arguments in the same order and calls the matching
 * abstract method that a subclass implements. Both sides must agree on the transaction codes and
 * DESCRIPTOR, and Default supplies empty bodies.
 */
package com.xiaomi.mirror;

import android.os.IInterface;

public interface IShellMirrorDelegate  extends IInterface
{
    /** Default implementation for IShellMirrorDelegate. */
    public static class Default implements com.xiaomi.mirror.IShellMirrorDelegate
    {
        /**
         * Every notification here returns without doing anything. asBinder returns null, so this
         * class gives no IPC endpoint and only stands in where a do-nothing listener is wanted.
         */
        @Override public void notifyCloseRemotePhoneApp(int taskId) throws android.os.RemoteException
        {
        }
        @Override public void notifyOpenRemotePhoneApp(int taskId) throws android.os.RemoteException
        {
        }
        @Override public void notifyRemoteDeviceWorkingInfoChanged(com.xiaomi.mirror.RemoteDeviceWorkingInfo info) throws android.os.RemoteException
        {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.xiaomi.mirror.IShellMirrorDelegate
    {
        /**
         * The codes are consecutive offsets 0, 1 and 2 from FIRST_CALL_TRANSACTION. Proxy sends
         * these same constants, so renumbering one side alone would route calls to the wrong
         * method.
         */
        static final int TRANSACTION_notifyCloseRemotePhoneApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_notifyOpenRemotePhoneApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_notifyRemoteDeviceWorkingInfoChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface return it,
            // so asInterface hands in-process callers the object itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.xiaomi.mirror.IShellMirrorDelegate interface,
         * generating a proxy if needed.
         */
        public static com.xiaomi.mirror.IShellMirrorDelegate asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // A non-null local interface that also implements this type is returned directly; any
            // other binder, such as one from another process, gets a Proxy that marshals calls
            // over transact.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.xiaomi.mirror.IShellMirrorDelegate))) {
                return ((com.xiaomi.mirror.IShellMirrorDelegate)iin);
            }
            return new com.xiaomi.mirror.IShellMirrorDelegate.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        public static java.lang.String getDefaultTransactionName(int transactionCode)
        {
            // Unknown codes map to null rather than throwing, so callers of getTransactionName
            // must handle a null name.
            switch (transactionCode)
            {
                case TRANSACTION_notifyCloseRemotePhoneApp:
                    return "notifyCloseRemotePhoneApp";
                case TRANSACTION_notifyOpenRemotePhoneApp:
                    return "notifyOpenRemotePhoneApp";
                case TRANSACTION_notifyRemoteDeviceWorkingInfoChanged:
                    return "notifyRemoteDeviceWorkingInfoChanged";
                default:
                    return null;
            }
        }
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }
        public int getMaxTransactionId() {
            // 2 is the largest offset used (notifyRemoteDeviceWorkingInfoChanged is
            // FIRST_CALL_TRANSACTION + 2); adding a method means raising this value.
            return 2;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            // Only codes in the user call range carry the interface token that Proxy writes with
            // writeInterfaceToken; enforceInterface rejects a parcel whose token differs from
            // DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION lies outside the call range, so it skips the token check and
            // is answered with the descriptor string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code)
            {
                case TRANSACTION_notifyCloseRemotePhoneApp:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    // enforceNoDataAvail fails when unread bytes remain after the int, which
                    // catches a sender whose argument layout differs from this one.
                    data.enforceNoDataAvail();
                    this.notifyCloseRemotePhoneApp(_arg0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_notifyOpenRemotePhoneApp:
                {
                    int _arg0;
                    _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    this.notifyOpenRemotePhoneApp(_arg0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_notifyRemoteDeviceWorkingInfoChanged:
                {
                    com.xiaomi.mirror.RemoteDeviceWorkingInfo _arg0;
                    // readTypedObject first reads a presence marker, so a null info sent through
                    // writeTypedObject arrives here as null and is passed on as null.
                    _arg0 = data.readTypedObject(com.xiaomi.mirror.RemoteDeviceWorkingInfo.CREATOR);
                    data.enforceNoDataAvail();
                    this.notifyRemoteDeviceWorkingInfoChanged(_arg0);
                    reply.writeNoException();
                    break;
                }
                default:
                {
                    // Codes that are not listed, including system transactions, fall through to
                    // Binder's own handling, which decides the return value.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }
        private static class Proxy implements com.xiaomi.mirror.IShellMirrorDelegate
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void notifyCloseRemotePhoneApp(int taskId) throws android.os.RemoteException
            {
                // The data parcel is obtained for the remote binder; the reply parcel is separate
                // and receives only the exception status.
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    // Flags 0 make a two-way call, so the caller blocks until the remote
                    // onTransact finishes; readException then rethrows any exception the remote
                    // side wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_notifyCloseRemotePhoneApp, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void notifyOpenRemotePhoneApp(int taskId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_notifyOpenRemotePhoneApp, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override public void notifyRemoteDeviceWorkingInfoChanged(com.xiaomi.mirror.RemoteDeviceWorkingInfo info) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes a presence marker before the object's fields; this
                    // must match readTypedObject in onTransact.
                    _data.writeTypedObject(info, 0);
                    mRemote.transact(Stub.TRANSACTION_notifyRemoteDeviceWorkingInfoChanged, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
    /**
     * One string serves as the token written by Proxy, the token checked by onTransact and the key
     * used by attachInterface, so all three stay consistent only if this value matches in both
     * processes.
     */
    public static final java.lang.String DESCRIPTOR = "com.xiaomi.mirror.IShellMirrorDelegate";
    public void notifyCloseRemotePhoneApp(int taskId) throws android.os.RemoteException;
    public void notifyOpenRemotePhoneApp(int taskId) throws android.os.RemoteException;
    public void notifyRemoteDeviceWorkingInfoChanged(com.xiaomi.mirror.RemoteDeviceWorkingInfo info) throws android.os.RemoteException;
}
