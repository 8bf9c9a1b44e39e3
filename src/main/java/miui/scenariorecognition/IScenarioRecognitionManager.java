/*
 * Defines a Binder interface for reading and setting scenario state held by a remote service, in
 * the usual Stub and Proxy form. Callers turn an IBinder into an implementation with
 * Stub.asInterface. That returns the local object when the service lives in the same process, and
 * otherwise wraps the binder in Proxy. Proxy writes the interface token and the arguments into a
 * Parcel and transacts with a numeric code. On the service side, Stub.onTransact checks the token,
 * reads the same fields in the same order and dispatches to the abstract method. setScenarioState
 * is sent one-way and returns without a reply, while the other three calls block until the service
 * answers.
 */
package miui.scenariorecognition;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IScenarioRecognitionManager extends IInterface {
    /**
     * Interface token written by each Proxy call and checked by onTransact; both sides must use
     * the same string or enforceInterface throws instead of dispatching.
     */
    String DESCRIPTOR = "miui.scenariorecognition.IScenarioRecognitionManager";

    long getCurrentScenario() throws RemoteException;

    ParcelFileDescriptor getMemoryPFD() throws RemoteException;

    long getScenario(long state) throws RemoteException;

    void setScenarioState(long scenario, long state, boolean on) throws RemoteException;

    /**
     * Do-nothing implementation: setScenarioState ignores its arguments, the getters return 0 or
     * null, and asBinder returns null, so it has no binder that could be sent across processes.
     */
    public static class Default implements IScenarioRecognitionManager {
        @Override // miui.scenariorecognition.IScenarioRecognitionManager
        public void setScenarioState(long scenario, long state, boolean on) throws RemoteException {
        }

        @Override // miui.scenariorecognition.IScenarioRecognitionManager
        public long getCurrentScenario() throws RemoteException {
            return 0;
        }

        @Override // miui.scenariorecognition.IScenarioRecognitionManager
        public long getScenario(long state) throws RemoteException {
            return 0;
        }

        @Override // miui.scenariorecognition.IScenarioRecognitionManager
        public ParcelFileDescriptor getMemoryPFD() throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IScenarioRecognitionManager {
        /**
         * Codes must match on both sides, since Proxy sends them and onTransact switches on them;
         * each is FIRST_CALL_TRANSACTION (1) plus an offset, so renumbering one breaks any peer
         * built with the old values.
         */
        static final int TRANSACTION_getCurrentScenario = 2;
        static final int TRANSACTION_getMemoryPFD = 4;
        static final int TRANSACTION_getScenario = 3;
        static final int TRANSACTION_setScenarioState = 1;

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return the
            // object itself, which is what lets asInterface skip the Proxy for callers in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. Example: a binder from ServiceManager that lives in another
         * process has no local interface, so the caller gets a new Proxy; a Stub in this process
         * is returned as is, and its methods then run directly without any parceling.
         */
        public static IScenarioRecognitionManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check covers a local interface registered under this descriptor but
            // of another type; such a binder is treated as remote and wrapped.
            if (iin == null || !(iin instanceof IScenarioRecognitionManager)) {
                return new Proxy(obj);
            }
            return (IScenarioRecognitionManager) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public int getMaxTransactionId() {
            return 3;
        }

        /**
         * Maps a code to its method name for tracing; any code outside 1 to 4 gives null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_setScenarioState:
                    return "setScenarioState";
                case TRANSACTION_getCurrentScenario:
                    return "getCurrentScenario";
                case TRANSACTION_getScenario:
                    return "getScenario";
                case TRANSACTION_getMemoryPFD:
                    return "getMemoryPFD";
                default:
                    return null;
            }
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token; framework codes such as
            // INTERFACE_TRANSACTION lie outside this range and skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the framework's descriptor query with the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_setScenarioState:
                    // Reads in exactly the order Proxy.setScenarioState writes: two longs, then a
                    // boolean. No reply is written, because the caller sends this call one-way and
                    // does not wait for one.
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    boolean _arg2 = data.readBoolean();
                    // enforceNoDataAvail throws if the parcel still holds unread bytes, which
                    // catches a caller whose argument layout differs from this one.
                    data.enforceNoDataAvail();
                    setScenarioState(_arg0, _arg1, _arg2);
                    return true;
                case TRANSACTION_getCurrentScenario:
                    long _result = getCurrentScenario();
                    // writeNoException must come before the result, because Proxy calls
                    // readException first and reads the value only after it.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                case TRANSACTION_getScenario:
                    long _arg02 = data.readLong();
                    data.enforceNoDataAvail();
                    long _result2 = getScenario(_arg02);
                    reply.writeNoException();
                    reply.writeLong(_result2);
                    return true;
                case TRANSACTION_getMemoryPFD:
                    ParcelFileDescriptor _result3 = getMemoryPFD();
                    reply.writeNoException();
                    // The return-value flag lets the descriptor close its local copy once it is
                    // written. writeTypedObject also writes a null marker, so a null result
                    // reaches the caller as null.
                    reply.writeTypedObject(_result3, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation holding the remote binder; each call builds its data parcel
         * in the field order onTransact reads.
         */
        private static class Proxy implements IScenarioRecognitionManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IScenarioRecognitionManager.DESCRIPTOR;
            }

            @Override // miui.scenariorecognition.IScenarioRecognitionManager
            public void setScenarioState(long scenario, long state, boolean on) throws RemoteException {
                // Only a data parcel is needed: with FLAG_ONEWAY, transact returns without a
                // reply, so a failure inside the service is not reported here. The finally block
                // recycles the parcel even if transact throws.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IScenarioRecognitionManager.DESCRIPTOR);
                    _data.writeLong(scenario);
                    _data.writeLong(state);
                    _data.writeBoolean(on);
                    this.mRemote.transact(TRANSACTION_setScenarioState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.scenariorecognition.IScenarioRecognitionManager
            public long getCurrentScenario() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IScenarioRecognitionManager.DESCRIPTOR);
                    // Flag 0 makes this a blocking call; readException rethrows any exception the
                    // service wrote in place of writeNoException, before the long is read.
                    this.mRemote.transact(TRANSACTION_getCurrentScenario, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    // Both parcels are recycled on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.scenariorecognition.IScenarioRecognitionManager
            public long getScenario(long state) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IScenarioRecognitionManager.DESCRIPTOR);
                    _data.writeLong(state);
                    this.mRemote.transact(TRANSACTION_getScenario, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.scenariorecognition.IScenarioRecognitionManager
            public ParcelFileDescriptor getMemoryPFD() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IScenarioRecognitionManager.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getMemoryPFD, _data, _reply, 0);
                    _reply.readException();
                    // readTypedObject reads the null marker first, so a null result from the
                    // service yields null here rather than an error.
                    return _reply.readTypedObject(ParcelFileDescriptor.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
