/*
 * Defines both sides of one binder interface for reporting quality events. Stub is the receiving
 * side: onTransact unpacks each incoming transaction by its code and calls the matching method.
 * Proxy is the sending side: it packs the arguments into a Parcel and sends them under that code.
 * The two sides work only because Proxy's writes and onTransact's reads follow the same codes and
 * field order, so any change must be made to both. Three calls are one-way and return at once,
 * while the two that return a boolean wait for the service's reply.
 */
package miui.mqsas;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import miui.mqsas.sdk.event.AppScoutEvent;
import miui.mqsas.sdk.event.GeneralExceptionEvent;

/**
 * Binder interface of the quality service that collects the events of every process. Reports are
 * one-way; the high-memory report answers whether the caller is to dump its heap, the registration
 * of a process's watched threads whether the service took them.
 */
public interface IMQSService extends IInterface {
    /**
     * Every Proxy call writes this as the interface token, and onTransact checks it; a mismatch
     * makes enforceInterface throw.
     */
    String DESCRIPTOR = "miui.mqsas.IMQSService";

    void reportAppScoutEvent(AppScoutEvent event) throws RemoteException;

    void reportGeneralException(GeneralExceptionEvent event) throws RemoteException;

    boolean reportHighMemoryEvent(String packageName, String processName, long versionCode, String message) throws RemoteException;

    void reportResourcePreleakEvent(int type, int pid, String processName, String packageName, long versionCode, String message, Bundle extras) throws RemoteException;

    boolean registerApplicationScoutThread(int pid, int[] tids) throws RemoteException;

    public static abstract class Stub extends Binder implements IMQSService {
        /**
         * The codes start at 1, which equals FIRST_CALL_TRANSACTION, so all five fall inside the
         * range checked at the top of onTransact.
         */
        static final int TRANSACTION_reportAppScoutEvent = 1;
        static final int TRANSACTION_reportGeneralException = 2;
        static final int TRANSACTION_reportHighMemoryEvent = 3;
        static final int TRANSACTION_reportResourcePreleakEvent = 4;
        static final int TRANSACTION_registerApplicationScoutThread = 5;

        public Stub() {
            // attachInterface registers this object for queryLocalInterface, which lets
            // asInterface in the same process hand it back directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMQSService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the local object is returned and calls are plain Java calls with
            // no parceling; otherwise every call goes through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMQSService) {
                return (IMQSService) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION lies outside this range, so the descriptor query is answered
            // without a token check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_reportAppScoutEvent:
                    // readTypedObject yields null when the Proxy wrote a null event. One-way codes
                    // write nothing to reply.
                    reportAppScoutEvent(data.readTypedObject(AppScoutEvent.CREATOR));
                    return true;
                case TRANSACTION_reportGeneralException:
                    reportGeneralException(data.readTypedObject(GeneralExceptionEvent.CREATOR));
                    return true;
                case TRANSACTION_reportHighMemoryEvent: {
                    // Arguments are evaluated left to right, so these reads follow the Proxy's
                    // write order: package, process, version code, message.
                    boolean result = reportHighMemoryEvent(data.readString(), data.readString(), data.readLong(), data.readString());
                    // The no-exception marker has to come first, because the Proxy calls
                    // readException before it reads the boolean.
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_reportResourcePreleakEvent:
                    // Here the process name comes before the package name, the opposite of the
                    // high-memory call, and both sides must keep that order.
                    reportResourcePreleakEvent(data.readInt(), data.readInt(), data.readString(), data.readString(),
                            data.readLong(), data.readString(), data.readTypedObject(Bundle.CREATOR));
                    return true;
                case TRANSACTION_registerApplicationScoutThread: {
                    // createIntArray reads the length-prefixed array written by writeIntArray; a
                    // null array sent by the caller arrives as null.
                    boolean result = registerApplicationScoutThread(data.readInt(), data.createIntArray());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                default:
                    // Codes that are not handled here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMQSService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void reportAppScoutEvent(AppScoutEvent event) throws RemoteException {
                // Parcels are taken from a shared pool and returned in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(event, 0);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting, so no
                    // exception thrown inside the service reaches the caller.
                    mRemote.transact(TRANSACTION_reportAppScoutEvent, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void reportGeneralException(GeneralExceptionEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(event, 0);
                    mRemote.transact(TRANSACTION_reportGeneralException, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean reportHighMemoryEvent(String packageName, String processName, long versionCode, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(processName);
                    data.writeLong(versionCode);
                    data.writeString(message);
                    mRemote.transact(TRANSACTION_reportHighMemoryEvent, data, reply, 0);
                    // readException rethrows any exception the service wrote in place of the
                    // no-exception marker; only after that is the boolean read.
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportResourcePreleakEvent(int type, int pid, String processName, String packageName, long versionCode, String message, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(pid);
                    data.writeString(processName);
                    data.writeString(packageName);
                    data.writeLong(versionCode);
                    data.writeString(message);
                    data.writeTypedObject(extras, 0);
                    mRemote.transact(TRANSACTION_reportResourcePreleakEvent, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean registerApplicationScoutThread(int pid, int[] tids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeIntArray(tids);
                    mRemote.transact(TRANSACTION_registerApplicationScoutThread, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
