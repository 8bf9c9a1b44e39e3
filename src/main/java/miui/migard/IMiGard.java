/*
 * Defines a Binder IPC contract for a remote service with 13 void operations covering tracing,
 * package and process lists, game memory settings and background memory reclaim. On the server
 * side a service extends Stub, and its onTransact reads each incoming Parcel by transaction code
 * and calls the matching abstract method. On the client side asInterface either returns the
 * in-process object directly or wraps the remote IBinder in a Proxy, which writes the interface
 * token and arguments into a Parcel and sends it with the same code. Proxy writes and Stub reads
 * must stay in the same order and use the same types, since nothing in the parcel names the
 * fields. Only startTrace, stopTrace and dumpTrace block for a reply; the other ten are sent
 * one-way and return before the service acts. Default is a do-nothing implementation with no
 * Binder behind it.
 */
package miui.migard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method returns void, so through the Proxy a caller never gets a value back; at most it
 * gets an exception from the remote side, and only from the three blocking calls.
 */
public interface IMiGard extends IInterface {
    /**
     * Migard service Descriptor
     */
    static final String DESCRIPTOR = "miui.migard.IMiGard";


    void startDefaultTrace(boolean enable) throws RemoteException;

    void startTrace(String[] tags, boolean enable) throws RemoteException;

    void stopTrace(boolean enable) throws RemoteException;

    void dumpTrace(boolean enable) throws RemoteException;

    void configTrace(String opt) throws RemoteException;

    void addGameCleanUserProtectList(List<String> packageNames, boolean onboot) throws RemoteException;

    void removeGameCleanUserProtectList(List<String> packageNames) throws RemoteException;

    void configPowerWhiteList(String opt) throws RemoteException;

    void configGameList(List<String> apps) throws RemoteException;

    void configKillerWhiteList(List<String> exeNames) throws RemoteException;

    void configCompactorWhiteList(List<String> processNames) throws RemoteException;

    /**
     * Key and value are sent as two separate strings in that order, and the Stub reads them back
     * in the same order; swapping the writes would silently swap key and value on the service
     * side.
     */
    void configGameMemoryCleaner(String k, String v) throws RemoteException;

    void reclaimBackgroundMemory() throws RemoteException;

    /**
     * A service extends this class and implements the interface methods. The Binder runtime calls
     * onTransact for each incoming call, which unpacks the arguments and invokes those methods on
     * this same object.
     */
    abstract static class Stub extends Binder implements IMiGard {

        /**
         * Codes are consecutive offsets 0 to 12 above FIRST_CALL_TRANSACTION, shared by Stub and
         * Proxy. Changing or reordering a number changes the wire protocol for both sides and for
         * any peer built against the old values.
         */
        static final int TRANSACTION_startDefaultTrace = (IBinder.FIRST_CALL_TRANSACTION
            + 0);

        static final int TRANSACTION_startTrace = (IBinder.FIRST_CALL_TRANSACTION
            + 1);

        static final int TRANSACTION_stopTrace = (IBinder.FIRST_CALL_TRANSACTION
            + 2);

        static final int TRANSACTION_dumpTrace = (IBinder.FIRST_CALL_TRANSACTION
            + 3);

        static final int TRANSACTION_configTrace = (IBinder.FIRST_CALL_TRANSACTION
            + 4);

        static final int TRANSACTION_addGameCleanUserProtectList = (IBinder.FIRST_CALL_TRANSACTION
            + 5);

        static final int TRANSACTION_removeGameCleanUserProtectList = (IBinder.FIRST_CALL_TRANSACTION
            + 6);

        static final int TRANSACTION_configPowerWhiteList = (IBinder.FIRST_CALL_TRANSACTION
            + 7);

        static final int TRANSACTION_configGameList = (IBinder.FIRST_CALL_TRANSACTION
            + 8);

        static final int TRANSACTION_configKillerWhiteList = (IBinder.FIRST_CALL_TRANSACTION
            + 9);

        static final int TRANSACTION_configCompactorWhiteList = (IBinder.FIRST_CALL_TRANSACTION
            + 10);

        static final int TRANSACTION_configGameMemoryCleaner = (IBinder.FIRST_CALL_TRANSACTION
            + 11);

        static final int TRANSACTION_reclaimBackgroundMemory = (IBinder.FIRST_CALL_TRANSACTION
            + 12);

        /**
         * Construct the stub and attach it to the interface descriptor.
         */
        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object again when the caller runs in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IMiGard interface, generating
         * a proxy if needed.
         */
        public static IMiGard asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // In the same process this finds the Stub registered in its constructor, and calls go
            // straight to it with no parceling. Across processes it returns null, and a Proxy is
            // created to marshal each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMiGard) {
                return (IMiGard) iin;
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 12 is the offset of the highest code, TRANSACTION_reclaimBackgroundMemory, and must be
         * raised when a method is appended.
         */
        public int getMaxTransactionId() {
            return 12;
        }

        public String getTransactionName(int id) {
            return getDefaultTransactionName(id);
        }

        /**
         * Maps a code back to its method name; any code outside the 13 listed,
         * INTERFACE_TRANSACTION included, falls through the switch and yields null.
         */
        public static String getDefaultTransactionName(int id) {
            String funcName = null;
            switch (id) {
            case Stub.TRANSACTION_startDefaultTrace:
                funcName = "startDefaultTrace";
                break;
            case Stub.TRANSACTION_startTrace:
                funcName = "startTrace";
                break;
            case Stub.TRANSACTION_stopTrace:
                funcName = "stopTrace";
                break;
            case Stub.TRANSACTION_dumpTrace:
                funcName = "dumpTrace";
                break;
            case Stub.TRANSACTION_configTrace:
                funcName = "configTrace";
                break; 
            case Stub.TRANSACTION_addGameCleanUserProtectList:
                funcName = "addGameCleanUserProtectList";
                break;
            case Stub.TRANSACTION_removeGameCleanUserProtectList:
                funcName = "removeGameCleanUserProtectList";
                break;
            case Stub.TRANSACTION_configPowerWhiteList:
                funcName = "configPowerWhiteList";
                break;
            case Stub.TRANSACTION_configGameList:
                funcName = "configGameList";
                break;
            case Stub.TRANSACTION_configKillerWhiteList:
                funcName = "configKillerWhiteList";
                break;
            case Stub.TRANSACTION_configCompactorWhiteList:
                funcName = "configCompactorWhiteList";
                break;
            case Stub.TRANSACTION_configGameMemoryCleaner:
                funcName = "configGameMemoryCleaner";
                break;
            case Stub.TRANSACTION_reclaimBackgroundMemory:
                funcName = "reclaimBackgroundMemory";
                break;
            }
            return funcName;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Every call in the user range up to LAST_CALL_TRANSACTION must begin with the
            // interface token. enforceInterface throws SecurityException when it is not
            // DESCRIPTOR, so a parcel meant for another interface is rejected before any argument
            // is read. Framework codes such as INTERFACE_TRANSACTION lie above that range and skip
            // this check.
            if ((code >= Stub.TRANSACTION_startDefaultTrace) &&
                (code <= IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers the framework's descriptor query, so a remote binder can report which
                // interface it implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case Stub.TRANSACTION_startDefaultTrace:
                {
                    // Arguments are read in exactly the order the Proxy wrote them.
                    // enforceNoDataAvail then throws if unread bytes remain, so a parcel carrying
                    // more than this method expects is refused instead of being partly used.
                    boolean onboot = data.readBoolean();
                    data.enforceNoDataAvail();
                    // No reply is written because the Proxy sends this call one-way with a null
                    // reply parcel.
                    startDefaultTrace(onboot);
                    return true;
                }
                case Stub.TRANSACTION_startTrace:
                {
                    // createStringArray returns null when the sender wrote a null array, so the
                    // implementation may receive null tags.
                    String tags[] = data.createStringArray();
                    boolean onboot = data.readBoolean();
                    data.enforceNoDataAvail();
                    startTrace(tags, onboot);
                    // The marker written here is what the blocking Proxy call consumes with
                    // readException; together they let a caller tell success from a remote
                    // failure.
                    reply.writeNoException();
                    return true;
                }
                case Stub.TRANSACTION_stopTrace:
                {
                    boolean onboot = data.readBoolean();
                    data.enforceNoDataAvail();
                    stopTrace(onboot);
                    reply.writeNoException();
                    return true;
                }
                case Stub.TRANSACTION_dumpTrace:
                {
                    boolean onboot = data.readBoolean();
                    data.enforceNoDataAvail();
                    dumpTrace(onboot);
                    reply.writeNoException();
                    return true;
                }
                case Stub.TRANSACTION_configTrace:
                {
                    // readString can return null if the sender wrote null, and the value is passed
                    // on unchecked.
                    String opt = data.readString();
                    data.enforceNoDataAvail();
                    configTrace(opt);
                    return true;
                }
                case Stub.TRANSACTION_addGameCleanUserProtectList:
                {
                    // The list comes first and the boolean after it, matching the Proxy's write
                    // order; a null list written by the sender arrives here as null.
                    List<String> pkgNames = data.createStringArrayList();
                    boolean dirty = data.readBoolean();
                    data.enforceNoDataAvail();
                    addGameCleanUserProtectList(pkgNames, dirty);
                    return true;
                }
                case Stub.TRANSACTION_removeGameCleanUserProtectList:
                {
                    List<String> pkgNames = data.createStringArrayList();
                    data.enforceNoDataAvail();
                    removeGameCleanUserProtectList(pkgNames);
                    return true;
                }
                case Stub.TRANSACTION_configPowerWhiteList:
                {
                    String opt = data.readString();
                    data.enforceNoDataAvail();
                    configPowerWhiteList(opt);
                    return true;
                }
                case Stub.TRANSACTION_configGameList:
                {
                    List<String> apps = data.createStringArrayList();
                    data.enforceNoDataAvail();
                    configGameList(apps);
                    return true;
                }
                case Stub.TRANSACTION_configKillerWhiteList:
                {
                    List<String> exeNames = data.createStringArrayList();
                    data.enforceNoDataAvail();
                    configKillerWhiteList(exeNames);
                    return true;
                }
                case Stub.TRANSACTION_configCompactorWhiteList:
                {
                    List<String> processNames = data.createStringArrayList();
                    data.enforceNoDataAvail();
                    configCompactorWhiteList(processNames);
                    return true;
                }
                case Stub.TRANSACTION_configGameMemoryCleaner:
                {
                    // Key is read before value, mirroring the two writeString calls in the Proxy.
                    String k = data.readString();
                    String v = data.readString();
                    data.enforceNoDataAvail();
                    configGameMemoryCleaner(k, v);
                    return true;
                }
                case Stub.TRANSACTION_reclaimBackgroundMemory:
                {
                    // There are no arguments, only the interface token already checked above.
                    reclaimBackgroundMemory();
                    return true;
                }
            }
            // Codes not handled above go to Binder, which serves the framework's own codes and
            // returns false for anything else, telling the caller the transaction was not
            // understood.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that holds only the remote binder and turns each interface
         * call into one parcel transaction carrying the matching code.
         */
        private static class Proxy implements IMiGard {
            private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startDefaultTrace(boolean onboot) throws RemoteException {
                // The data parcel is always recycled in finally, so the pooled parcel goes back
                // even when transact throws.
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(onboot);
                    // With FLAG_ONEWAY and a null reply, transact returns once the call is queued.
                    // The caller sees no result and no exception raised by the service, and the
                    // service runs the call later, not inside this method.
                    mRemote.transact(Stub.TRANSACTION_startDefaultTrace, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void startTrace(String[] tags, boolean onboot) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                // Blocking calls need a reply parcel; transact waits here until the Stub's
                // onTransact has returned.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(tags);
                    data.writeBoolean(onboot);
                    mRemote.transact(Stub.TRANSACTION_startTrace, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply, so a
                    // remote failure surfaces in the caller; on success it just consumes the
                    // no-exception marker.
                    reply.readException();
                } finally {
                    // Both parcels are released in finally, reply first, whatever happened during
                    // the transaction.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopTrace(boolean onboot) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(onboot);
                    mRemote.transact(Stub.TRANSACTION_stopTrace, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dumpTrace(boolean onboot) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(onboot);
                    mRemote.transact(Stub.TRANSACTION_dumpTrace, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void configTrace(String opt) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(opt);
                    mRemote.transact(Stub.TRANSACTION_configTrace, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void addGameCleanUserProtectList(List<String> pkgNames, boolean dirty)
                    throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringList writes the element count and then each string; the Stub
                    // rebuilds the list with createStringArrayList. For example, a list of "a" and
                    // "b" arrives as a new two-element list, and a null list is written as a count
                    // of -1 and arrives as null.
                    data.writeStringList(pkgNames);
                    data.writeBoolean(dirty);
                    mRemote.transact(Stub.TRANSACTION_addGameCleanUserProtectList, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void removeGameCleanUserProtectList(List<String> pkgNames)
                    throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(pkgNames);
                    mRemote.transact(Stub.TRANSACTION_removeGameCleanUserProtectList, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void configPowerWhiteList(String opt) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(opt);
                    mRemote.transact(Stub.TRANSACTION_configPowerWhiteList, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void configGameList(List<String> apps) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(apps);
                    mRemote.transact(Stub.TRANSACTION_configGameList, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void configKillerWhiteList(List<String> exeNames) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(exeNames);
                    mRemote.transact(Stub.TRANSACTION_configKillerWhiteList, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void configCompactorWhiteList(List<String> processNames)
                    throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(processNames);
                    mRemote.transact(Stub.TRANSACTION_configCompactorWhiteList, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void configGameMemoryCleaner(String k, String v) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(k);
                    // The second string must follow the first; the Stub has no other way to tell
                    // key from value.
                    data.writeString(v);
                    mRemote.transact(Stub.TRANSACTION_configGameMemoryCleaner, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void reclaimBackgroundMemory() throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    // Only the interface token is sent, so the Stub has nothing to read beyond it.
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reclaimBackgroundMemory, data, null,
                                     IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every method does nothing and asBinder returns null, so this object has no binder that could
     * be handed to another process.
     */
    static class Default implements IMiGard {
        @Override public IBinder asBinder() {
            return null;
        }
        @Override public void startDefaultTrace(boolean onboot) throws RemoteException {}
        @Override public void startTrace(String[] tags, boolean onboot) throws RemoteException {}
        @Override public void stopTrace(boolean onboot) throws RemoteException {}
        @Override public void dumpTrace(boolean onboot) throws RemoteException {}
        @Override public void configTrace(String opt) throws RemoteException {}
        @Override public void addGameCleanUserProtectList(List<String> pkgNames, boolean dirty)
                throws RemoteException {}
        @Override public void removeGameCleanUserProtectList(List<String> pkgNames)
                throws RemoteException {}
        @Override public void configPowerWhiteList(String opt) throws RemoteException {}
        @Override public void configGameList(List<String> apps) throws RemoteException {}
        @Override public void configKillerWhiteList(List<String> exeNames) throws RemoteException {}
        @Override public void configCompactorWhiteList(List<String> processNames)
                throws RemoteException {}
        @Override public void configGameMemoryCleaner(String k, String v) throws RemoteException {}
        @Override public void reclaimBackgroundMemory() throws RemoteException {}
    }
}
