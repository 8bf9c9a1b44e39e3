/*
 * Defines a Binder IPC contract of eighteen calls, with the code that packs and unpacks those
 * calls on both ends. A caller passes an IBinder to Stub.asInterface. That returns the
 * implementing object itself when it lives in the same process, and otherwise a Proxy that writes
 * the DESCRIPTOR token and the arguments into a Parcel and sends them under a numeric transaction
 * code. On the receiving side, Stub.onTransact checks the token, reads the arguments in the same
 * order they were written and calls the abstract method; for the eight value-returning calls it
 * then writes a no-exception marker and the result. The other ten calls are one-way and get no
 * reply, and Default gives fixed empty results.
 */
package com.xiaomi.mirror;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callers hold this type whether the object behind it is local or a Proxy, so every method
 * declares RemoteException even when the call never leaves the process.
 */
public interface IMirrorAppService extends IInterface
{
    /**
     * Proxy writes this token first in every request, and onTransact checks it with
     * enforceInterface, so both ends must use exactly the same string or the receiver rejects
     * every call.
     */
    public static final String DESCRIPTOR = "com.xiaomi.mirror.IMirrorAppService";

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IMirrorAppService
    {
        /**
         * Each code is a consecutive offset from FIRST_CALL_TRANSACTION, from 0 for isWorking up
         * to 17 for notifyStopCastingAndStartRemotePhoneApp; the number, not the name, identifies
         * a call on the wire, so renumbering or inserting a code breaks peers built with the old
         * numbering.
         */
        static final int TRANSACTION_isWorking = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_notifyStartActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_notifyStartActivityFromRecents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_notifyInputTypeAndPos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_getMasterName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_notifyMoveTaskToBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_getRemoteDeviceType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_isDeviceInCasting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_isAppSupportedCasting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_getSupportedDragFeatureVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_getTotalNumberOfAppCasting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_isDeviceInDesktop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_deliverRemoteAppInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);

        static final int TRANSACTION_notifyRemotePhoneAppExitStarting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);

        static final int TRANSACTION_notifyRemotePhoneAppExitDone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);

        static final int TRANSACTION_notifyOpenRemotePhoneAppDone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);

        static final int TRANSACTION_notifyLaunchAppCasting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);

        static final int TRANSACTION_notifyStopCastingAndStartRemotePhoneApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);

        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it, so in-process callers get the object directly instead of going
            // through a Parcel.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMirrorAppService interface,
         * generating a proxy if needed.
         */
        public static IMirrorAppService asInterface(IBinder obj)
        {
            // A null binder gives a null result rather than a Proxy, so callers must check the
            // return value before use.
            if ((obj==null)) {
                return null;
            }
            // When the binder belongs to this process, queryLocalInterface returns the object
            // attached in the constructor, and the instanceof test makes sure it really implements
            // this interface before the cast.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IMirrorAppService))) {
                return ((IMirrorAppService)iin);
            }
            // Every call with a remote binder builds a fresh Proxy, so two calls on the same
            // binder give two distinct wrapper objects around it.
            return new Proxy(obj);
        }

        /**
         * Matches the highest offset in use, 17, so it must change whenever a transaction code is
         * added.
         */
        public int getMaxTransactionId() { return 17; }
        public String getTransactionName(int transactionCode) { return getDefaultTransactionName(transactionCode); }

        /**
         * Maps a code back to its method name for tracing; any code outside the eighteen,
         * including INTERFACE_TRANSACTION, yields null.
         */
        public static String getDefaultTransactionName(int transactionCode)
        {
            switch (transactionCode) {
                case TRANSACTION_isWorking: return "isWorking";
                case TRANSACTION_notifyStartActivity: return "notifyStartActivity";
                case TRANSACTION_notifyStartActivityFromRecents: return "notifyStartActivityFromRecents";
                case TRANSACTION_notifyInputTypeAndPos: return "notifyInputTypeAndPos";
                case TRANSACTION_getMasterName: return "getMasterName";
                case TRANSACTION_notifyMoveTaskToBack: return "notifyMoveTaskToBack";
                case TRANSACTION_getRemoteDeviceType: return "getRemoteDeviceType";
                case TRANSACTION_isDeviceInCasting: return "isDeviceInCasting";
                case TRANSACTION_isAppSupportedCasting: return "isAppSupportedCasting";
                case TRANSACTION_getSupportedDragFeatureVersion: return "getSupportedDragFeatureVersion";
                case TRANSACTION_getTotalNumberOfAppCasting: return "getTotalNumberOfAppCasting";
                case TRANSACTION_isDeviceInDesktop: return "isDeviceInDesktop";
                case TRANSACTION_deliverRemoteAppInfo: return "deliverRemoteAppInfo";
                case TRANSACTION_notifyRemotePhoneAppExitStarting: return "notifyRemotePhoneAppExitStarting";
                case TRANSACTION_notifyRemotePhoneAppExitDone: return "notifyRemotePhoneAppExitDone";
                case TRANSACTION_notifyOpenRemotePhoneAppDone: return "notifyOpenRemotePhoneAppDone";
                case TRANSACTION_notifyLaunchAppCasting: return "notifyLaunchAppCasting";
                case TRANSACTION_notifyStopCastingAndStartRemotePhoneApp: return "notifyStopCastingAndStartRemotePhoneApp";
                default: return null;
            }
        }

        public IBinder asBinder() { return this; }

        /**
         * Unpacks one incoming request. The argument reads in each case must mirror the writes in
         * the matching Proxy method exactly in type and order, because a Parcel holds no field
         * names.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // The token check runs only for codes in the user call range, because system codes
            // such as INTERFACE_TRANSACTION are sent without the token Proxy writes first.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the standard descriptor query with DESCRIPTOR and reports the code as
            // handled.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // The cases are ordered by name rather than by code; the order has no effect on which
            // case runs.
            switch (code) {
                case TRANSACTION_deliverRemoteAppInfo: {
                    // readTypedObject first reads a presence marker, then builds the object
                    // through CREATOR, so a null sent by the Proxy arrives here as null.
                    RemoteAppInfo _arg0 = data.readTypedObject(RemoteAppInfo.CREATOR);
                    // Throws if unread bytes remain, which catches a sender whose parcel layout
                    // has more fields than this reader expects.
                    data.enforceNoDataAvail();
                    // This is a one-way call, so nothing is written to reply and any exception the
                    // implementation throws never reaches the caller.
                    deliverRemoteAppInfo(_arg0);
                    return true;
                }
                case TRANSACTION_getMasterName: {
                    String _result = getMasterName();
                    // The no-exception marker has to come before the value, because Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getRemoteDeviceType: {
                    int _result = getRemoteDeviceType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSupportedDragFeatureVersion: {
                    int _result = getSupportedDragFeatureVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTotalNumberOfAppCasting: {
                    int _result = getTotalNumberOfAppCasting();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isAppSupportedCasting: {
                    // The package name may arrive as null if the caller passed null, and the
                    // implementation receives it unchanged.
                    String _arg0 = data.readString();
                    data.enforceNoDataAvail();
                    boolean _result = isAppSupportedCasting(_arg0);
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    return true;
                }
                case TRANSACTION_isDeviceInCasting: {
                    boolean _result = isDeviceInCasting();
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    return true;
                }
                case TRANSACTION_isDeviceInDesktop: {
                    boolean _result = isDeviceInDesktop();
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    return true;
                }
                case TRANSACTION_isWorking: {
                    boolean _result = isWorking();
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    return true;
                }
                case TRANSACTION_notifyInputTypeAndPos: {
                    // Read in the order inputType, posX, posY, matching the three writeInt calls
                    // in the Proxy.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    data.enforceNoDataAvail();
                    notifyInputTypeAndPos(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_notifyLaunchAppCasting: {
                    RemoteAppInfo _arg0 = data.readTypedObject(RemoteAppInfo.CREATOR);
                    data.enforceNoDataAvail();
                    notifyLaunchAppCasting(_arg0);
                    return true;
                }
                case TRANSACTION_notifyMoveTaskToBack: {
                    // The binder token is read as a live reference to the same object the sender
                    // wrote, not as a copy, so it can be compared with tokens the service already
                    // holds.
                    IBinder _arg0 = data.readStrongBinder();
                    boolean _arg1 = data.readBoolean();
                    data.enforceNoDataAvail();
                    notifyMoveTaskToBack(_arg0, _arg1);
                    return true;
                }
                // This call and the two that follow carry no arguments, so they only invoke the
                // method and write no reply.
                case TRANSACTION_notifyOpenRemotePhoneAppDone: {
                    notifyOpenRemotePhoneAppDone();
                    return true;
                }
                case TRANSACTION_notifyRemotePhoneAppExitDone: {
                    notifyRemotePhoneAppExitDone();
                    return true;
                }
                case TRANSACTION_notifyRemotePhoneAppExitStarting: {
                    notifyRemotePhoneAppExitStarting();
                    return true;
                }
                case TRANSACTION_notifyStartActivity: {
                    // The Intent is read first and the launch flag second, the same order the
                    // Proxy writes them.
                    Intent _arg0 = data.readTypedObject(Intent.CREATOR);
                    boolean _arg1 = data.readBoolean();
                    data.enforceNoDataAvail();
                    notifyStartActivity(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_notifyStartActivityFromRecents: {
                    int _arg0 = data.readInt();
                    // The Bundle sits between the int and the boolean, so changing the position of
                    // any one of the three reads shifts the rest.
                    Bundle _arg1 = data.readTypedObject(Bundle.CREATOR);
                    boolean _arg2 = data.readBoolean();
                    data.enforceNoDataAvail();
                    notifyStartActivityFromRecents(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_notifyStopCastingAndStartRemotePhoneApp: {
                    // The action value is handed to the implementation as is; no range check
                    // happens here.
                    int _arg0 = data.readInt();
                    data.enforceNoDataAvail();
                    notifyStopCastingAndStartRemotePhoneApp(_arg0);
                    return true;
                }
                default: {
                    // Codes outside the eighteen go to Binder.onTransact, which handles standard
                    // system codes and returns false for anything it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps a binder from another process and turns each interface call into one transaction
         * on it.
         */
        private static class Proxy implements IMirrorAppService
        {
            /**
             * The remote binder every call is sent through; asBinder returns it so the Proxy can
             * itself be passed on in another parcel.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public boolean isWorking() throws RemoteException
            {
                // The request parcel is obtained for the target binder and the reply parcel from
                // the shared pool; both must be recycled exactly once, which the finally block
                // does.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call that waits for the reply; the boolean
                    // status is stored but never checked, so failure shows up only through
                    // exceptions.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isWorking, _data, _reply, 0);
                    // Rethrows an exception written by the remote side before the result is read,
                    // so a failed call never returns a value.
                    _reply.readException();
                    _result = _reply.readBoolean();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; the result is copied out first because a recycled
                    // parcel must not be read.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * One-way: with FLAG_ONEWAY and a null reply, transact returns once the request is
             * queued, without waiting for the service to run it.
             */
            public void notifyStartActivity(Intent intent, boolean isFromGenericLaunch) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 writes the presence marker and then the Intent's fields; a null
                    // Intent sends only the marker, and the receiver reads back null.
                    _data.writeTypedObject(intent, 0);
                    _data.writeBoolean(isFromGenericLaunch);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyStartActivity, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyStartActivityFromRecents(int taskId, Bundle options, boolean isGenericLaunch) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order taskId, options, isGenericLaunch, the same order
                    // onTransact reads them in.
                    _data.writeInt(taskId);
                    _data.writeTypedObject(options, 0);
                    _data.writeBoolean(isGenericLaunch);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyStartActivityFromRecents, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyInputTypeAndPos(int inputType, int posX, int posY) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Three ints go out back to back, for example inputType 1, posX 200 and posY
                    // 340, and the receiver reads them in that same order.
                    _data.writeInt(inputType);
                    _data.writeInt(posX);
                    _data.writeInt(posY);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyInputTypeAndPos, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Two-way call whose result is read with readString, so a null name written by the
             * service comes back as null.
             */
            public String getMasterName() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMasterName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void notifyMoveTaskToBack(IBinder token, boolean nonRoot) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a reference to the binder object rather than its contents, so the
                    // service receives a handle to the same object.
                    _data.writeStrongBinder(token);
                    _data.writeBoolean(nonRoot);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyMoveTaskToBack, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public int getRemoteDeviceType() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks until the remote side answers; the int read afterwards has whatever
                    // meaning the implementation assigns to it.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getRemoteDeviceType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isDeviceInCasting() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isDeviceInCasting, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isAppSupportedCasting(String packageName) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is the only argument and may be null; the boolean answer is
                    // read only after readException finds no error.
                    _data.writeString(packageName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isAppSupportedCasting, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int getSupportedDragFeatureVersion() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like the other getters, this sends only the token and waits for one int
                    // back.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSupportedDragFeatureVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int getTotalNumberOfAppCasting() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token and reads one int count from the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getTotalNumberOfAppCasting, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isDeviceInDesktop() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token and reads one boolean from the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isDeviceInDesktop, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void deliverRemoteAppInfo(RemoteAppInfo pkg) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The RemoteAppInfo is written with its presence marker, so a null value is
                    // delivered as null rather than failing here.
                    _data.writeTypedObject(pkg, 0);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_deliverRemoteAppInfo, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends only the token under its own code; since it is one-way, the caller learns
             * nothing about whether the service handled it.
             */
            public void notifyRemotePhoneAppExitStarting() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The ignored status and the missing reply parcel mean a failure on the
                    // service side stays invisible to this caller.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyRemotePhoneAppExitStarting, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyRemotePhoneAppExitDone() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // One-way with no payload, like the previous method; only the transaction code
                    // tells the receiver which event this is.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyRemotePhoneAppExitDone, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyOpenRemotePhoneAppDone() throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Queues the event and returns at once; if several one-way calls are sent to
                    // the same binder, Binder delivers them in the order they were sent.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyOpenRemotePhoneAppDone, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyLaunchAppCasting(RemoteAppInfo pkg) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as deliverRemoteAppInfo, but under a different code, so the
                    // receiver tells the two apart only by that code.
                    _data.writeTypedObject(pkg, 0);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyLaunchAppCasting, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void notifyStopCastingAndStartRemotePhoneApp(int action) throws RemoteException
            {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int action is the only payload and is passed through unchanged to the
                    // implementation.
                    _data.writeInt(action);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyStopCastingAndStartRemotePhoneApp, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Fallback implementation: every query returns false, 0 or null and every notification does
     * nothing, so code can call it without a remote end.
     */
    public static class Default implements IMirrorAppService
    {
        public boolean isWorking() throws RemoteException
        {
            // False here cannot be told apart from a real false reply from a working service.
            return false;
        }

        public void notifyStartActivity(Intent intent, boolean isFromGenericLaunch) throws RemoteException
        {
        }

        public void notifyStartActivityFromRecents(int taskId, Bundle options, boolean isGenericLaunch) throws RemoteException
        {
        }

        public void notifyInputTypeAndPos(int inputType, int posX, int posY) throws RemoteException
        {
        }

        public String getMasterName() throws RemoteException
        {
            // Callers must handle the null name this returns.
            return null;
        }

        public void notifyMoveTaskToBack(IBinder token, boolean nonRoot) throws RemoteException
        {
        }

        public int getRemoteDeviceType() throws RemoteException
        {
            // Zero is returned for all int queries in this class.
            return 0;
        }

        public boolean isDeviceInCasting() throws RemoteException
        {
            return false;
        }

        public boolean isAppSupportedCasting(String pkg) throws RemoteException
        {
            // Reports every package as unsupported, whatever name is passed.
            return false;
        }

        public int getSupportedDragFeatureVersion() throws RemoteException
        {
            return 0;
        }

        public int getTotalNumberOfAppCasting() throws RemoteException
        {
            // A count of 0, the same value a real service would report when nothing is active.
            return 0;
        }

        public boolean isDeviceInDesktop() throws RemoteException
        {
            // Same fixed false as the other boolean queries in this class.
            return false;
        }

        public void deliverRemoteAppInfo(RemoteAppInfo pkg) throws RemoteException
        {
        }

        public void notifyRemotePhoneAppExitStarting() throws RemoteException
        {
        }

        public void notifyRemotePhoneAppExitDone() throws RemoteException
        {
        }

        public void notifyOpenRemotePhoneAppDone() throws RemoteException
        {
        }

        public void notifyLaunchAppCasting(RemoteAppInfo pkg) throws RemoteException
        {
        }

        public void notifyStopCastingAndStartRemotePhoneApp(int action) throws RemoteException
        {
        }

        public IBinder asBinder()
        {
            // A null binder means this object cannot be written into a Parcel for another process,
            // and asInterface would treat it as absent.
            return null;
        }
    }

    /**
     * Two-way: the caller blocks until the service answers, and a remote exception is rethrown to
     * it.
     */
    public boolean isWorking() throws RemoteException;

    /**
     * One-way, as are all the void methods below; they return before the service has handled them.
     */
    public void notifyStartActivity(Intent intent, boolean isFromGenericLaunch) throws RemoteException;

    /**
     * The Bundle may be null; it is packed with a presence marker so null survives the transfer.
     */
    public void notifyStartActivityFromRecents(int taskId, Bundle options, boolean isGenericLaunch) throws RemoteException;

    public void notifyInputTypeAndPos(int inputType, int posX, int posY) throws RemoteException;

    /**
     * The result may be null, either from the service or from Default.
     */
    public String getMasterName() throws RemoteException;

    /**
     * The token is passed as a live binder reference, not copied.
     */
    public void notifyMoveTaskToBack(IBinder token, boolean nonRoot) throws RemoteException;

    public int getRemoteDeviceType() throws RemoteException;

    public boolean isDeviceInCasting() throws RemoteException;

    /**
     * Blocks for a boolean answer about the named package, which may be null.
     */
    public boolean isAppSupportedCasting(String pkg) throws RemoteException;

    public int getSupportedDragFeatureVersion() throws RemoteException;

    public int getTotalNumberOfAppCasting() throws RemoteException;

    public boolean isDeviceInDesktop() throws RemoteException;

    /**
     * Delivered without a reply, so an implementation that throws leaves the caller unaware.
     */
    public void deliverRemoteAppInfo(RemoteAppInfo pkg) throws RemoteException;

    public void notifyRemotePhoneAppExitStarting() throws RemoteException;

    public void notifyRemotePhoneAppExitDone() throws RemoteException;

    public void notifyOpenRemotePhoneAppDone() throws RemoteException;

    /**
     * Carries a RemoteAppInfo like deliverRemoteAppInfo but is told apart from it only by its
     * transaction code.
     */
    public void notifyLaunchAppCasting(RemoteAppInfo pkg) throws RemoteException;

    /**
     * The action value crosses the process boundary unchecked; any range rules belong to the
     * implementation.
     */
    public void notifyStopCastingAndStartRemotePhoneApp(int action) throws RemoteException;
}
