/*
 * Defines a Binder IPC contract for reporting one event or a batch of events, each tagged with a
 * package name, category and integer type. A caller passes an IBinder to Stub.asInterface, which
 * returns the local object when the binder lives in this process and wraps it in Proxy otherwise.
 * Proxy writes the arguments into a Parcel in a fixed order and transacts with a numeric code.
 * Stub.onTransact reads the same fields in the same order and dispatches to the abstract methods
 * that a service implements. Default gives a do-nothing implementation.
 */
package com.miui.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface ITrackBinder extends IInterface {
    /**
     * Interface token that Proxy writes before the arguments and onTransact checks; both sides
     * must use the same string or enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "com.miui.analytics.ITrackBinder";

    void trackEvent(String packageName, String category, String event, int type) throws RemoteException;

    void trackEvents(String packageName, String category, List<String> events, int type) throws RemoteException;

    /**
     * Implementation that ignores every call; asBinder returns null, so there is no binder object
     * behind it.
     */
    public static class Default implements ITrackBinder {
        @Override // com.miui.analytics.ITrackBinder
        public void trackEvent(String packageName, String category, String event, int type) throws RemoteException {
        }

        @Override // com.miui.analytics.ITrackBinder
        public void trackEvents(String packageName, String category, List<String> events, int type) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ITrackBinder {
        /**
         * Code 1 equals FIRST_CALL_TRANSACTION, so both codes fall in the range where onTransact
         * checks the interface token; renumbering them breaks any peer that still uses the old
         * numbers.
         */
        static final int TRANSACTION_trackEvent = 1;
        static final int TRANSACTION_trackEvents = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, ITrackBinder.DESCRIPTOR);
        }

        public static ITrackBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder object is in this process and was attached with the
            // same descriptor; calls then go straight to it with no Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(ITrackBinder.DESCRIPTOR);
            if (iin != null && (iin instanceof ITrackBinder)) {
                return (ITrackBinder) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Maps a transaction code to its method name, returning null for any code other than the
         * two declared above.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_trackEvent:
                    return "trackEvent";
                case TRANSACTION_trackEvents:
                    return "trackEvents";
                default:
                    return null;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 1;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User transaction codes carry the interface token
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                // enforceInterface throws if the token at the start of the Parcel differs from
                // DESCRIPTOR, so a mismatched client fails before any argument is read.
                data.enforceInterface(ITrackBinder.DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION: report the descriptor
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(ITrackBinder.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_trackEvent:
                    // Reads must mirror Proxy.trackEvent's writes exactly: three strings, then an
                    // int. enforceNoDataAvail then fails if the caller sent bytes beyond these.
                    String packageName = data.readString();
                    String category = data.readString();
                    String event = data.readString();
                    int type = data.readInt();
                    data.enforceNoDataAvail();
                    trackEvent(packageName, category, event, type);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_trackEvents:
                    String batchPackageName = data.readString();
                    String batchCategory = data.readString();
                    List<String> events = data.createStringArrayList();
                    int batchType = data.readInt();
                    data.enforceNoDataAvail();
                    trackEvents(batchPackageName, batchCategory, events, batchType);
                    reply.writeNoException();
                    // The list is written back after the call, so changes the implementation made
                    // to it reach the caller; Proxy.trackEvents reads this reply into the caller's
                    // list.
                    reply.writeStringList(events);
                    return true;
                default:
                    // Any other code, including system transactions, is left to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITrackBinder {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return ITrackBinder.DESCRIPTOR;
            }

            @Override // com.miui.analytics.ITrackBinder
            public void trackEvent(String packageName, String category, String event, int type) throws RemoteException {
                // Flag 0 makes the call synchronous, so the caller blocks until the service
                // returns. readException rethrows an exception the service reported in the reply.
                // The finally block recycles both parcels even when transact or readException
                // throws.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITrackBinder.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(category);
                    _data.writeString(event);
                    _data.writeInt(type);
                    this.mRemote.transact(TRANSACTION_trackEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.miui.analytics.ITrackBinder
            public void trackEvents(String packageName, String category, List<String> events, int type) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ITrackBinder.DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(category);
                    _data.writeStringList(events);
                    _data.writeInt(type);
                    this.mRemote.transact(TRANSACTION_trackEvents, _data, _reply, 0);
                    _reply.readException();
                    // Refills the caller's list with the entries the service sent back, so the
                    // events list passed in must be mutable.
                    _reply.readStringList(events);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
