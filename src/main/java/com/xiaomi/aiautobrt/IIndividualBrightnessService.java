/*
 * Defines a binder interface for sending brightness-model events to a service, together with its
 * receiving dispatcher and sending proxy. A caller gets an instance from Stub.asInterface, which
 * returns either the local implementation or a Proxy. The Proxy writes the interface token and the
 * arguments into a Parcel and sends them as a one-way transaction. On the other side,
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * matching method. attach passes over an IIndividualCallback binder that the implementation can
 * use to report results back.
 */
package com.xiaomi.aiautobrt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIndividualBrightnessService extends IInterface {
    /**
     * Every Proxy call writes this string as its interface token and onTransact checks it, so both
     * processes must hold the same string or each call is rejected.
     */
    static final String DESCRIPTOR = "com.xiaomi.aiautobrt.IIndividualBrightnessService";

    /**
     * A do-nothing implementation: each call returns at once, and asBinder gives null, so an
     * instance cannot be sent over binder.
     */
    class Default implements IIndividualBrightnessService {
        @Override
        public void attach(IIndividualCallback callback) throws RemoteException {

        }

        @Override
        public void detach() throws RemoteException {

        }

        @Override
        public void onEventChanged(IndividualModelEvent event) throws RemoteException {

        }

        @Override
        public void predictBrightness(IndividualModelEvent event) throws RemoteException {

        }

        @Override
        public void provideInterfaceVersion(int version) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IIndividualBrightnessService {
        /**
         * These wire codes are shared by Proxy and onTransact, and changing one breaks calls
         * between processes built with different numbers. All five are 1 or more, which places
         * them in the range where onTransact enforces the token.
         */
        static final int TRANSACTION_attach = 3;
        static final int TRANSACTION_detach = 4;
        static final int TRANSACTION_onEventChanged = 1;
        static final int TRANSACTION_predictBrightness = 2;
        static final int TRANSACTION_provideInterfaceVersion = 5;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. When the binder is local, the implementation comes back
         * directly and calls skip parceling. Otherwise the binder is wrapped in a Proxy that sends
         * transactions.
         */
        public static IIndividualBrightnessService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (IIndividualBrightnessService) ((localInterface != null && localInterface instanceof IIndividualBrightnessService) ? (IIndividualBrightnessService) localInterface : new IIndividualBrightnessService.Stub.Proxy(binder));
            }
        }

        /**
         * Maps a wire code back to its method name, for example 3 to "attach". Codes outside 1 to
         * 5 give null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onEventChanged:
                    return "onEventChanged";
                case TRANSACTION_predictBrightness:
                    return "predictBrightness";
                case TRANSACTION_attach:
                    return "attach";
                case TRANSACTION_detach:
                    return "detach";
                case TRANSACTION_provideInterfaceVersion:
                    return "provideInterfaceVersion";
                default:
                    return null;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public int getMaxTransactionId() {
            return 4;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        /**
         * This is the receiving half of Proxy. Each case reads its arguments in exactly the order
         * the matching Proxy method writes them, then calls the implementation, and returning true
         * marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IndividualModelEvent event;
            IIndividualCallback callback;
            // Rejects a call whose Parcel does not begin with this interface's token as written by
            // the Proxy's writeInterfaceToken.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            // Answers the standard descriptor query by writing DESCRIPTOR into reply; this is the
            // only case here that writes to reply.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                switch (code) {
                    case TRANSACTION_provideInterfaceVersion:
                        int version = data.readInt();
                        // Throws if bytes remain after the single int, so a sender that wrote more
                        // arguments is refused rather than partly read.
                        data.enforceNoDataAvail();
                        this.provideInterfaceVersion(version);
                        return true;
                    case TRANSACTION_detach:
                        this.detach();
                        return true;
                    case TRANSACTION_attach:
                        // The callback arrives as a binder that asInterface turns into a local
                        // object or a Proxy; a null binder yields a null callback.
                        callback = IIndividualCallback.Stub.asInterface(data.readStrongBinder());
                        data.enforceNoDataAvail();
                        this.attach(callback);
                        return true;
                    case TRANSACTION_predictBrightness:
                        // readTypedObject returns null when the sender passed a null event, so the
                        // implementation may receive null.
                        event = data.readTypedObject(IndividualModelEvent.CREATOR);
                        data.enforceNoDataAvail();
                        this.predictBrightness(event);
                        return true;
                    case TRANSACTION_onEventChanged:
                        event = data.readTypedObject(IndividualModelEvent.CREATOR);
                        data.enforceNoDataAvail();
                        this.onEventChanged(event);
                        return true;
                    default:
                        // Any other code goes to Binder's own handling, which covers the system
                        // transaction codes.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Acts for a remote service inside the caller's process: each method packs its arguments
         * and hands them to mRemote.transact.
         */
        private static class Proxy implements IIndividualBrightnessService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public void attach(IIndividualCallback callback) throws RemoteException {
                // The Parcel comes from a pool, and recycle in the finally block returns it even
                // when transact throws.
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // service to run attach. No result or exception from the implementation
                    // reaches the caller.
                    this.mRemote.transact(Stub.TRANSACTION_attach, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void detach() throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_detach, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onEventChanged(IndividualModelEvent event) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes a presence marker ahead of the fields, so a null
                    // event can be sent and arrives as null in onTransact.
                    data.writeTypedObject(event, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onEventChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void predictBrightness(IndividualModelEvent event) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(event, 0);
                    this.mRemote.transact(Stub.TRANSACTION_predictBrightness, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void provideInterfaceVersion(int version) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(version);
                    this.mRemote.transact(Stub.TRANSACTION_provideInterfaceVersion, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void attach(IIndividualCallback callback) throws RemoteException;

    void detach() throws RemoteException;

    void onEventChanged(IndividualModelEvent event) throws RemoteException;

    void predictBrightness(IndividualModelEvent event) throws RemoteException;

    void provideInterfaceVersion(int version) throws RemoteException;
}
