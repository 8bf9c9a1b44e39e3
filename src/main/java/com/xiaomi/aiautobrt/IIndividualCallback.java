/*
 * Defines the binder interface through which a service reports training and prediction results
 * back to its client, together with a dispatcher and a proxy. An object of this type is handed to
 * IIndividualBrightnessService.attach, and on the service side it arrives as a Proxy. Each Proxy
 * method writes the interface token and its arguments into a Parcel and sends a one-way
 * transaction. On the client side, Stub.onTransact checks the token, reads the arguments in the
 * same order and calls the implementation. Because every call is one-way, the sender neither waits
 * for the handler nor sees its outcome.
 */
package com.xiaomi.aiautobrt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIndividualCallback extends IInterface {
    /**
     * Each Proxy method writes this string as its token and onTransact enforces it, so sender and
     * receiver must agree on it exactly.
     */
    static final String DESCRIPTOR = "com.xiaomi.aiautobrt.IIndividualCallback";

    /**
     * Every method of this implementation does nothing, and asBinder returns null, so an instance
     * cannot be passed to attach over binder.
     */
    class Default implements IIndividualCallback {
        @Override
        public void onAbTestExperimentUpdated(int experimentLabel, int userLabel) throws RemoteException {

        }

        @Override
        public void onPredictFinished(float currentBrt, float autoBrt, float xiaoaiCurrentBrt) throws RemoteException {

        }

        @Override
        public void onTrainFinished() throws RemoteException {

        }

        @Override
        public void onTrainIndicatorsFinished(IndividualTrainEvent trainEvent) throws RemoteException {

        }

        @Override
        public void onUpdateExperiment(int experimentLabel, boolean isNeedSendEvent) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract static class Stub extends Binder implements IIndividualCallback {
        /**
         * Proxy and onTransact share these wire codes: 1 is onTrainFinished, 2 onPredictFinished,
         * 3 onUpdateExperiment, 4 onTrainIndicatorsFinished and 5 onAbTestExperimentUpdated.
         * Renumbering one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_onAbTestExperimentUpdated = 5;
        static final int TRANSACTION_onPredictFinished = 2;
        static final int TRANSACTION_onTrainFinished = 1;
        static final int TRANSACTION_onTrainIndicatorsFinished = 4;
        static final int TRANSACTION_onUpdateExperiment = 3;

        /**
         * Registers this object under DESCRIPTOR so that asInterface in the same process gets it
         * back directly instead of building a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local implementation is returned as it is. Any other binder
         * is wrapped in a Proxy, which is how the service side turns the binder received through
         * attach into a callable object.
         */
        public static IIndividualCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (IIndividualCallback) ((localInterface != null && localInterface instanceof IIndividualCallback) ? (IIndividualCallback) localInterface : new IIndividualCallback.Stub.Proxy(binder));
            }
        }

        /**
         * Maps a wire code to its method name, for example 4 to "onTrainIndicatorsFinished". Codes
         * such as 0 or 6 give null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            return switch (transactionCode) {
                case TRANSACTION_onTrainFinished -> "onTrainFinished";
                case TRANSACTION_onPredictFinished -> "onPredictFinished";
                case TRANSACTION_onUpdateExperiment -> "onUpdateExperiment";
                case TRANSACTION_onTrainIndicatorsFinished -> "onTrainIndicatorsFinished";
                case TRANSACTION_onAbTestExperimentUpdated -> "onAbTestExperimentUpdated";
                default -> null;
            };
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
         * Each case of the switch expression reads its arguments, calls the implementation and
         * yields true. The default case yields whatever Binder's own handling returns.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For call codes, the Parcel must start with this interface's token, or the call is
            // rejected before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            // The standard descriptor query is answered with DESCRIPTOR, and this is the only
            // place reply is written.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                return switch (code) {
                    case TRANSACTION_onAbTestExperimentUpdated -> {
                        // Reads experimentLabel then userLabel, the order the Proxy writes them.
                        // Both are ints, so an order change on one side alone would swap the
                        // values with no error.
                        int experimentLabel = data.readInt();
                        int userLabel = data.readInt();
                        // Throws if unread bytes remain, which rejects a sender that wrote extra
                        // arguments.
                        data.enforceNoDataAvail();
                        this.onAbTestExperimentUpdated(experimentLabel, userLabel);
                        yield true;
                    }
                    case TRANSACTION_onUpdateExperiment -> {
                        int experimentLabel = data.readInt();
                        // readBoolean reads the int that writeBoolean wrote and treats any nonzero
                        // value as true.
                        boolean isNeedSendEvent = data.readBoolean();
                        data.enforceNoDataAvail();
                        this.onUpdateExperiment(experimentLabel, isNeedSendEvent);
                        yield true;
                    }
                    case TRANSACTION_onTrainIndicatorsFinished -> {
                        // The event is rebuilt through its CREATOR, and a null sent by the Proxy
                        // arrives here as null.
                        IndividualTrainEvent trainEvent = data.readTypedObject(IndividualTrainEvent.CREATOR);
                        data.enforceNoDataAvail();
                        this.onTrainIndicatorsFinished(trainEvent);
                        yield true;
                    }
                    case TRANSACTION_onPredictFinished -> {
                        // Three floats come in the order currentBrt, autoBrt, xiaoaiCurrentBrt. As
                        // with the int pair, a reorder on one side alone would mix the values
                        // silently.
                        float currentBrt = data.readFloat();
                        float autoBrt = data.readFloat();
                        float xiaoaiCurrentBrt = data.readFloat();
                        data.enforceNoDataAvail();
                        this.onPredictFinished(currentBrt, autoBrt, xiaoaiCurrentBrt);
                        yield true;
                    }
                    // This call carries no arguments beyond the token.
                    case TRANSACTION_onTrainFinished -> {
                        this.onTrainFinished();
                        yield true;
                    }
                    // Codes not listed fall through to Binder's handling of system transactions.
                    default -> super.onTransact(code, data, reply, flags);
                };
            }
        }

        /**
         * Represents a remote callback inside the service's process: each method parcels its
         * arguments and calls mRemote.transact.
         */
        private static class Proxy implements IIndividualCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onAbTestExperimentUpdated(int experimentLabel, int userLabel) throws RemoteException {
                // The pooled Parcel is recycled in finally, so it goes back to the pool even when
                // transact throws.
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(experimentLabel);
                    data.writeInt(userLabel);
                    // With FLAG_ONEWAY and a null reply, transact returns without waiting for the
                    // client to run the callback.
                    this.mRemote.transact(Stub.TRANSACTION_onAbTestExperimentUpdated, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onPredictFinished(float currentBrt, float autoBrt, float xiaoaiCurrentBrt) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(currentBrt);
                    data.writeFloat(autoBrt);
                    data.writeFloat(xiaoaiCurrentBrt);
                    this.mRemote.transact(Stub.TRANSACTION_onPredictFinished, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onTrainFinished() throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_onTrainFinished, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onTrainIndicatorsFinished(IndividualTrainEvent trainEvent) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A presence marker precedes the fields, so a null trainEvent can be sent and
                    // comes out as null in onTransact.
                    data.writeTypedObject(trainEvent, 0);
                    this.mRemote.transact(Stub.TRANSACTION_onTrainIndicatorsFinished, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onUpdateExperiment(int experimentLabel, boolean isNeedSendEvent) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(experimentLabel);
                    // The boolean goes on the wire as an int, 1 or 0, matching readBoolean on the
                    // receiving side.
                    data.writeBoolean(isNeedSendEvent);
                    this.mRemote.transact(Stub.TRANSACTION_onUpdateExperiment, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void onAbTestExperimentUpdated(int experimentLabel, int userLabel) throws RemoteException;

    void onPredictFinished(float currentBrt, float autoBrt, float xiaoaiCurrentBrt) throws RemoteException;

    void onTrainFinished() throws RemoteException;

    void onTrainIndicatorsFinished(IndividualTrainEvent trainEvent) throws RemoteException;

    void onUpdateExperiment(int experimentLabel, boolean isNeedSendEvent) throws RemoteException;
}
