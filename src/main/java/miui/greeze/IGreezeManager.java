/*
 * Defines the binder contract for a service that freezes and thaws processes by pid or uid,
 * grouping callers by integer module ids, together with the client and server code that carries
 * it. Callers obtain an instance through Stub.asInterface. In the same process this returns the
 * Stub itself; otherwise it wraps the binder in a Proxy that writes each call into a Parcel and
 * sends it under a fixed transaction code. Stub.onTransact reads the same fields in the same order
 * and dispatches to the abstract methods that a concrete service overrides. Report and notify
 * calls are one-way and return at once, while the rest block for a reply that may carry a remote
 * exception.
 */
package miui.greeze;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method throws RemoteException because a call may cross a process boundary through Proxy,
 * where a dead or failing remote side surfaces as that exception.
 */
public interface IGreezeManager extends IInterface {
    /**
     * Token that every Proxy request writes first and that onTransact checks before reading
     * arguments. It is also the key under which Stub registers itself for queryLocalInterface.
     * Client and server must use the identical string, or every call is rejected.
     */
    String DESCRIPTOR = "miui.greeze.IGreezeManager";

    /**
     * Sits well outside the range 0 to 4 used by the single modules, so it cannot collide with any
     * of them.
     */
    int GREEZER_MODULE_ALL = 9999;

    /**
     * Equals the number of single module ids, UNKNOWN (0) through PRELOAD (4).
     */
    int GREEZER_MODULE_COUNT = 5;

    int GREEZER_MODULE_GAME = 3;

    int GREEZER_MODULE_PERFORMANCE = 2;

    int GREEZER_MODULE_POWER = 1;

    int GREEZER_MODULE_PRELOAD = 4;

    int GREEZER_MODULE_UNKNOWN = 0;

    int TYPE_MONITOR_BINDER = 1;

    int TYPE_MONITOR_NET = 3;

    int TYPE_MONITOR_SIGNAL = 2;

    void closeSocketForAurogon(int[] uids) throws RemoteException;

    /**
     * The raw List travels as writeList on the server and readArrayList on the client. Its
     * elements must therefore be types Parcel can write, and a null result on the server arrives
     * as null on the client.
     */
    List freezePids(int[] pids, long timeout, int module, String tag) throws RemoteException;

    /**
     * The trailing boolean is written last by Proxy and read last by onTransact, after the tag
     * string.
     */
    List freezeUids(int[] uids, long timeout, int module, String tag, boolean checkFrezeen) throws RemoteException;

    /**
     * Over binder the array is written with writeIntArray and rebuilt with createIntArray, so a
     * null array on the server comes back as null rather than empty.
     */
    int[] getFrozenPids(int module) throws RemoteException;

    int[] getFrozenUids(int module) throws RemoteException;

    int[] getImportantApps() throws RemoteException;

    /**
     * The long result is passed back unchanged through writeLong and readLong.
     */
    long getLastThawedTime(int uid, int module) throws RemoteException;

    boolean isAllowWakeUpList(int uid) throws RemoteException;

    boolean isNeedCachedAlarmForAurogon(int uid) throws RemoteException;

    boolean isUidActive(int uid) throws RemoteException;

    boolean isUidFrozen(int uid) throws RemoteException;

    void notifyGreezerMultiTaskActionEnd() throws RemoteException;

    void notifyGreezerMultiTaskActionStart() throws RemoteException;

    /**
     * The callback is sent as a strong binder, and the server rewraps it with
     * IGreezeCallback.Stub.asInterface. The service therefore holds either the caller's own
     * object, if it runs in-process, or a proxy to it.
     */
    boolean registerCallback(IGreezeCallback callback, int module) throws RemoteException;

    /**
     * The token is marshalled the same way as registerCallback's callback: written as a strong
     * binder and turned back into an IMonitorToken on the server.
     */
    boolean registerMonitor(IMonitorToken token, int flag) throws RemoteException;

    void reportBinderState(int uid, int pid, int tid, int binderState, long now) throws RemoteException;

    void reportBinderTrans(int dstUid, int dstPid, int callerUid, int callerPid, int callerTid, boolean isOneway, long now, int buffer, int code) throws RemoteException;

    /**
     * Takes no arguments, so the request parcel carries only the interface token.
     */
    void reportLoopOnce() throws RemoteException;

    void reportNet(int uid, long now) throws RemoteException;

    void reportSignal(int uid, int pid, long now, int signal) throws RemoteException;

    /**
     * Unlike the other freeze and thaw calls, this takes no id array; it sends the module id, an
     * int delay and a tag.
     */
    List thawAll(int module, int delayMs, String tag) throws RemoteException;

    List thawPids(int[] pids, int module, String tag) throws RemoteException;

    List thawUids(int[] uids, int module, String tag) throws RemoteException;

    void updateAurogonUidRule(int uid, boolean allow) throws RemoteException;

    /**
     * Inert implementation: every void method does nothing, and every other method returns null,
     * false or 0. Because asBinder returns null, an instance cannot be handed across binder and
     * only serves as a local placeholder.
     */
    public static class Default implements IGreezeManager {
        @Override // miui.greeze.IGreezeManager
        public void reportSignal(int uid, int pid, long now, int signal) throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public void reportNet(int uid, long now) throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public void reportBinderTrans(int dstUid, int dstPid, int callerUid, int callerPid, int callerTid, boolean isOneway, long now, int buffer, int code) throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public void reportBinderState(int uid, int pid, int tid, int binderState, long now) throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public List freezePids(int[] pids, long timeout, int module, String tag) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public List freezeUids(int[] uids, long timeout, int module, String tag, boolean checkFrezeen) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public List thawPids(int[] pids, int module, String tag) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public List thawUids(int[] uids, int module, String tag) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public List thawAll(int module, int delayMs, String tag) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public int[] getFrozenPids(int module) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public boolean isUidActive(int uid) throws RemoteException {
            return false;
        }

        @Override // miui.greeze.IGreezeManager
        public boolean registerMonitor(IMonitorToken token, int flag) throws RemoteException {
            return false;
        }

        @Override // miui.greeze.IGreezeManager
        public void reportLoopOnce() throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public int[] getFrozenUids(int module) throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public boolean registerCallback(IGreezeCallback callback, int module) throws RemoteException {
            return false;
        }

        @Override // miui.greeze.IGreezeManager
        public long getLastThawedTime(int uid, int module) throws RemoteException {
            return 0;
        }

        @Override // miui.greeze.IGreezeManager
        public boolean isUidFrozen(int uid) throws RemoteException {
            return false;
        }

        @Override // miui.greeze.IGreezeManager
        public void updateAurogonUidRule(int uid, boolean allow) throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public void closeSocketForAurogon(int[] uids) throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public boolean isNeedCachedAlarmForAurogon(int uid) throws RemoteException {
            return false;
        }

        @Override // miui.greeze.IGreezeManager
        public boolean isAllowWakeUpList(int uid) throws RemoteException {
            return false;
        }

        @Override // miui.greeze.IGreezeManager
        public int[] getImportantApps() throws RemoteException {
            return null;
        }

        @Override // miui.greeze.IGreezeManager
        public void notifyGreezerMultiTaskActionStart() throws RemoteException {
        }

        @Override // miui.greeze.IGreezeManager
        public void notifyGreezerMultiTaskActionEnd() throws RemoteException {
        }

        /**
         * Returning null means Parcel.writeStrongInterface would write a null binder for this
         * object.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Server base class. A service extends it, implements the IGreezeManager methods, and
     * publishes the instance as a Binder. Incoming transactions then reach onTransact, which
     * unpacks arguments and calls those methods on a binder thread.
     */
    public static abstract class Stub extends Binder implements IGreezeManager {
        /**
         * Transaction codes run from 1 (IBinder.FIRST_CALL_TRANSACTION) to 24, one per interface
         * method. Proxy sends them and onTransact switches on them, so both sides must use the
         * same number for each method.
         */
        static final int TRANSACTION_closeSocketForAurogon = 19;
        static final int TRANSACTION_freezePids = 5;
        static final int TRANSACTION_freezeUids = 6;
        static final int TRANSACTION_getFrozenPids = 10;
        static final int TRANSACTION_getFrozenUids = 14;
        static final int TRANSACTION_getImportantApps = 22;
        static final int TRANSACTION_getLastThawedTime = 16;
        static final int TRANSACTION_isAllowWakeUpList = 21;
        static final int TRANSACTION_isNeedCachedAlarmForAurogon = 20;
        static final int TRANSACTION_isUidActive = 11;
        static final int TRANSACTION_isUidFrozen = 17;
        static final int TRANSACTION_notifyGreezerMultiTaskActionEnd = 24;
        static final int TRANSACTION_notifyGreezerMultiTaskActionStart = 23;
        static final int TRANSACTION_registerCallback = 15;
        static final int TRANSACTION_registerMonitor = 12;
        static final int TRANSACTION_reportBinderState = 4;
        static final int TRANSACTION_reportBinderTrans = 3;
        static final int TRANSACTION_reportLoopOnce = 13;
        static final int TRANSACTION_reportNet = 2;
        static final int TRANSACTION_reportSignal = 1;
        static final int TRANSACTION_thawAll = 9;
        static final int TRANSACTION_thawPids = 7;
        static final int TRANSACTION_thawUids = 8;
        static final int TRANSACTION_updateAurogonUidRule = 18;

        /**
         * attachInterface records this object under DESCRIPTOR. A later queryLocalInterface with
         * that string in the same process then returns it directly instead of a proxy.
         */
        public Stub() {
            attachInterface(this, IGreezeManager.DESCRIPTOR);
        }

        /**
         * Converts a raw binder into the interface. A null binder gives null; a binder owned by
         * this process gives the Stub itself, so calls are direct Java calls with no parcel; any
         * other binder gets a fresh Proxy.
         */
        public static IGreezeManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IGreezeManager.DESCRIPTOR);
            // The instanceof check guards the cast in case an object registered under this
            // descriptor does not implement the interface; such a binder falls through to a Proxy.
            if (iin != null && (iin instanceof IGreezeManager)) {
                return (IGreezeManager) iin;
            }
            // A new Proxy is built on every call for a remote binder; callers that call often
            // should keep the returned object.
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Delegates to the static table so subclasses and tools share a single code-to-name
         * mapping.
         */
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public int getMaxTransactionId() {
            return 23;
        }

        /**
         * Maps a transaction code to its method name, for example 9 to thawAll and 24 to
         * notifyGreezerMultiTaskActionEnd. Codes outside 1 to 24, such as 0 or 25, return null.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_reportSignal /* 1 */:
                    return "reportSignal";
                case TRANSACTION_reportNet /* 2 */:
                    return "reportNet";
                case TRANSACTION_reportBinderTrans /* 3 */:
                    return "reportBinderTrans";
                case TRANSACTION_reportBinderState /* 4 */:
                    return "reportBinderState";
                case TRANSACTION_freezePids /* 5 */:
                    return "freezePids";
                case TRANSACTION_freezeUids /* 6 */:
                    return "freezeUids";
                case TRANSACTION_thawPids /* 7 */:
                    return "thawPids";
                case TRANSACTION_thawUids /* 8 */:
                    return "thawUids";
                case TRANSACTION_thawAll:
                    return "thawAll";
                case TRANSACTION_getFrozenPids /* 10 */:
                    return "getFrozenPids";
                case TRANSACTION_isUidActive /* 11 */:
                    return "isUidActive";
                case TRANSACTION_registerMonitor /* 12 */:
                    return "registerMonitor";
                case TRANSACTION_reportLoopOnce /* 13 */:
                    return "reportLoopOnce";
                case TRANSACTION_getFrozenUids /* 14 */:
                    return "getFrozenUids";
                case TRANSACTION_registerCallback /* 15 */:
                    return "registerCallback";
                case TRANSACTION_getLastThawedTime /* 16 */:
                    return "getLastThawedTime";
                case TRANSACTION_isUidFrozen /* 17 */:
                    return "isUidFrozen";
                case TRANSACTION_updateAurogonUidRule /* 18 */:
                    return "updateAurogonUidRule";
                case TRANSACTION_closeSocketForAurogon /* 19 */:
                    return "closeSocketForAurogon";
                case TRANSACTION_isNeedCachedAlarmForAurogon /* 20 */:
                    return "isNeedCachedAlarmForAurogon";
                case TRANSACTION_isAllowWakeUpList /* 21 */:
                    return "isAllowWakeUpList";
                case TRANSACTION_getImportantApps /* 22 */:
                    return "getImportantApps";
                case TRANSACTION_notifyGreezerMultiTaskActionStart /* 23 */:
                    return "notifyGreezerMultiTaskActionStart";
                case TRANSACTION_notifyGreezerMultiTaskActionEnd /* 24 */:
                    return "notifyGreezerMultiTaskActionEnd";
                default:
                    return null;
            }
        }

        /**
         * Runs on a binder thread for every incoming call. For each code it reads the arguments in
         * exactly the order the matching Proxy method wrote them, calls the implementation, and
         * for two-way calls writes a no-exception marker followed by the result. Returning true
         * tells Binder the code was handled.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application-range codes carry the interface token. enforceInterface reads it
            // and throws if it differs from DESCRIPTOR, so a parcel built for another interface is
            // rejected before any argument is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IGreezeManager.DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION is the system query for the descriptor and skips the dispatch
            // switch entirely.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_reportSignal /* 1 */:
                        // Reads int, int, long, int and passes them positionally. Whatever the
                        // sender named them, the first int becomes uid and the last becomes
                        // signal.
                        int _arg0 = data.readInt();
                        int _arg1 = data.readInt();
                        long _arg2 = data.readLong();
                        int _arg3 = data.readInt();
                        // enforceNoDataAvail throws if unread bytes remain. A client that wrote
                        // more fields than this side reads is therefore rejected rather than
                        // having the extra data silently ignored.
                        data.enforceNoDataAvail();
                        reportSignal(_arg0, _arg1, _arg2, _arg3);
                        // No reply is written, because the Proxy sends this code one-way with a
                        // null reply parcel.
                        break;
                    case TRANSACTION_reportNet /* 2 */:
                        int _arg02 = data.readInt();
                        long _arg12 = data.readLong();
                        data.enforceNoDataAvail();
                        reportNet(_arg02, _arg12);
                        break;
                    case TRANSACTION_reportBinderTrans /* 3 */:
                        int _arg03 = data.readInt();
                        int _arg13 = data.readInt();
                        int _arg22 = data.readInt();
                        int _arg32 = data.readInt();
                        int _arg4 = data.readInt();
                        boolean _arg5 = data.readBoolean();
                        long _arg6 = data.readLong();
                        int _arg7 = data.readInt();
                        int _arg8 = data.readInt();
                        data.enforceNoDataAvail();
                        reportBinderTrans(_arg03, _arg13, _arg22, _arg32, _arg4, _arg5, _arg6, _arg7, _arg8);
                        break;
                    case TRANSACTION_reportBinderState /* 4 */:
                        int _arg04 = data.readInt();
                        int _arg14 = data.readInt();
                        int _arg23 = data.readInt();
                        int _arg33 = data.readInt();
                        long _arg42 = data.readLong();
                        data.enforceNoDataAvail();
                        reportBinderState(_arg04, _arg14, _arg23, _arg33, _arg42);
                        break;
                    case TRANSACTION_freezePids /* 5 */:
                        // createIntArray reads a length-prefixed array; a length of -1, written
                        // for a null array, yields null. The implementation must therefore handle
                        // a null pids argument.
                        int[] _arg05 = data.createIntArray();
                        long _arg15 = data.readLong();
                        int _arg24 = data.readInt();
                        // readString may also return null when the client passed a null tag.
                        String _arg34 = data.readString();
                        data.enforceNoDataAvail();
                        List _result = freezePids(_arg05, _arg15, _arg24, _arg34);
                        // The no-exception marker must precede the result, because the Proxy calls
                        // readException before reading the list. Writing the list first would make
                        // the client misread the header.
                        reply.writeNoException();
                        reply.writeList(_result);
                        break;
                    case TRANSACTION_freezeUids /* 6 */:
                        int[] _arg06 = data.createIntArray();
                        long _arg16 = data.readLong();
                        int _arg25 = data.readInt();
                        String _arg35 = data.readString();
                        boolean _arg43 = data.readBoolean();
                        data.enforceNoDataAvail();
                        List _result2 = freezeUids(_arg06, _arg16, _arg25, _arg35, _arg43);
                        reply.writeNoException();
                        reply.writeList(_result2);
                        break;
                    case TRANSACTION_thawPids /* 7 */:
                        int[] _arg07 = data.createIntArray();
                        int _arg17 = data.readInt();
                        String _arg26 = data.readString();
                        data.enforceNoDataAvail();
                        List _result3 = thawPids(_arg07, _arg17, _arg26);
                        reply.writeNoException();
                        reply.writeList(_result3);
                        break;
                    case TRANSACTION_thawUids /* 8 */:
                        int[] _arg08 = data.createIntArray();
                        int _arg18 = data.readInt();
                        String _arg27 = data.readString();
                        data.enforceNoDataAvail();
                        List _result4 = thawUids(_arg08, _arg18, _arg27);
                        reply.writeNoException();
                        reply.writeList(_result4);
                        break;
                    // Example: thawAll(1, 500, "x") arrives as int 1, int 500, string "x", and is
                    // called with module 1, delayMs 500 and tag "x".
                    case TRANSACTION_thawAll:
                        int _arg09 = data.readInt();
                        int _arg19 = data.readInt();
                        String _arg28 = data.readString();
                        data.enforceNoDataAvail();
                        List _result5 = thawAll(_arg09, _arg19, _arg28);
                        reply.writeNoException();
                        reply.writeList(_result5);
                        break;
                    case TRANSACTION_getFrozenPids /* 10 */:
                        int _arg010 = data.readInt();
                        data.enforceNoDataAvail();
                        int[] _result6 = getFrozenPids(_arg010);
                        reply.writeNoException();
                        reply.writeIntArray(_result6);
                        break;
                    case TRANSACTION_isUidActive /* 11 */:
                        int _arg011 = data.readInt();
                        data.enforceNoDataAvail();
                        boolean _result7 = isUidActive(_arg011);
                        reply.writeNoException();
                        reply.writeBoolean(_result7);
                        break;
                    case TRANSACTION_registerMonitor /* 12 */:
                        // readStrongBinder may return null, in which case
                        // IMonitorToken.Stub.asInterface also returns null. Otherwise it returns
                        // either a local object or a proxy to the caller's token.
                        IMonitorToken _arg012 = IMonitorToken.Stub.asInterface(data.readStrongBinder());
                        int _arg110 = data.readInt();
                        data.enforceNoDataAvail();
                        boolean _result8 = registerMonitor(_arg012, _arg110);
                        reply.writeNoException();
                        reply.writeBoolean(_result8);
                        break;
                    case TRANSACTION_reportLoopOnce /* 13 */:
                        // No enforceNoDataAvail runs here, so any bytes after the token are
                        // ignored.
                        reportLoopOnce();
                        break;
                    case TRANSACTION_getFrozenUids /* 14 */:
                        int _arg013 = data.readInt();
                        data.enforceNoDataAvail();
                        int[] _result9 = getFrozenUids(_arg013);
                        reply.writeNoException();
                        reply.writeIntArray(_result9);
                        break;
                    case TRANSACTION_registerCallback /* 15 */:
                        // Same unwrapping as registerMonitor: a null binder yields a null callback
                        // passed to the implementation.
                        IGreezeCallback _arg014 = IGreezeCallback.Stub.asInterface(data.readStrongBinder());
                        int _arg111 = data.readInt();
                        data.enforceNoDataAvail();
                        boolean _result10 = registerCallback(_arg014, _arg111);
                        reply.writeNoException();
                        reply.writeBoolean(_result10);
                        break;
                    case TRANSACTION_getLastThawedTime /* 16 */:
                        int _arg015 = data.readInt();
                        int _arg112 = data.readInt();
                        data.enforceNoDataAvail();
                        long _result11 = getLastThawedTime(_arg015, _arg112);
                        reply.writeNoException();
                        // The result goes out as a raw long, which the Proxy reads back with
                        // readLong.
                        reply.writeLong(_result11);
                        break;
                    case TRANSACTION_isUidFrozen /* 17 */:
                        int _arg016 = data.readInt();
                        data.enforceNoDataAvail();
                        boolean _result12 = isUidFrozen(_arg016);
                        reply.writeNoException();
                        reply.writeBoolean(_result12);
                        break;
                    case TRANSACTION_updateAurogonUidRule /* 18 */:
                        int _arg017 = data.readInt();
                        boolean _arg113 = data.readBoolean();
                        data.enforceNoDataAvail();
                        // The method returns nothing, yet a no-exception marker is still written.
                        // The client sends this code as a blocking call and calls readException on
                        // the reply.
                        updateAurogonUidRule(_arg017, _arg113);
                        reply.writeNoException();
                        break;
                    case TRANSACTION_closeSocketForAurogon /* 19 */:
                        int[] _arg018 = data.createIntArray();
                        data.enforceNoDataAvail();
                        // Also void and two-way: the Proxy waits for the marker, so the caller
                        // only returns after the implementation has finished.
                        closeSocketForAurogon(_arg018);
                        reply.writeNoException();
                        break;
                    case TRANSACTION_isNeedCachedAlarmForAurogon /* 20 */:
                        int _arg019 = data.readInt();
                        data.enforceNoDataAvail();
                        boolean _result13 = isNeedCachedAlarmForAurogon(_arg019);
                        reply.writeNoException();
                        reply.writeBoolean(_result13);
                        break;
                    case TRANSACTION_isAllowWakeUpList /* 21 */:
                        int _arg020 = data.readInt();
                        data.enforceNoDataAvail();
                        boolean _result14 = isAllowWakeUpList(_arg020);
                        reply.writeNoException();
                        reply.writeBoolean(_result14);
                        break;
                    case TRANSACTION_getImportantApps /* 22 */:
                        // Takes no arguments and reads nothing after the token before calling the
                        // implementation.
                        int[] _result15 = getImportantApps();
                        reply.writeNoException();
                        reply.writeIntArray(_result15);
                        break;
                    case TRANSACTION_notifyGreezerMultiTaskActionStart /* 23 */:
                        // Sent one-way by the Proxy, so nothing is written to reply.
                        notifyGreezerMultiTaskActionStart();
                        break;
                    case TRANSACTION_notifyGreezerMultiTaskActionEnd /* 24 */:
                        notifyGreezerMultiTaskActionEnd();
                        break;
                    // Codes not in this interface go to Binder's default handling, which returns
                    // false for codes it does not know.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
                // Reached only after a known code was handled; every case above ends in break.
                return true;
            }
            // Answers the descriptor query so a remote caller can learn which interface this
            // binder implements.
            reply.writeString(IGreezeManager.DESCRIPTOR);
            return true;
        }

        /**
         * Client side used when the service lives in another process. Each method obtains a pooled
         * request Parcel and writes the interface token and then the arguments. It then sends them
         * with the matching code and recycles the parcels in finally, so they return to the pool
         * even when transact throws.
         */
        private static class Proxy implements IGreezeManager {
            /**
             * The remote service's binder; every call goes through its transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy back through a Parcel
                // sends the original service binder.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IGreezeManager.DESCRIPTOR;
            }

            /**
             * Writes its arguments positionally as two ints, a long and an int, which onTransact
             * reads in that order as uid, pid, now and signal.
             */
            @Override // miui.greeze.IGreezeManager
            public void reportSignal(int signal, int pid, long time, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(signal);
                    _data.writeInt(pid);
                    _data.writeLong(time);
                    _data.writeInt(uid);
                    // FLAG_ONEWAY with a null reply parcel makes transact return without waiting.
                    // Exceptions thrown by the implementation are never delivered back to this
                    // caller.
                    this.mRemote.transact(TRANSACTION_reportSignal, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool; the parcel must not be
                    // touched after this.
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void reportNet(int uid, long delta) throws RemoteException {
                // Same one-way pattern: uid as int, then the long value, with no reply parcel.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    _data.writeLong(delta);
                    this.mRemote.transact(TRANSACTION_reportNet, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void reportBinderTrans(int dstUid, int dstPid, int callerUid, int callerPid, int callerTid, boolean isOneway, long now, int buffer, int code) throws RemoteException {
                // Nine fields are written in the order onTransact reads them: five ints, a
                // boolean, a long and two ints. Adding or reordering a field here requires the
                // same change there, or enforceNoDataAvail or a misread value will follow.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(dstUid);
                    _data.writeInt(dstPid);
                    _data.writeInt(callerUid);
                    _data.writeInt(callerPid);
                    _data.writeInt(callerTid);
                    _data.writeBoolean(isOneway);
                    _data.writeLong(now);
                    _data.writeInt(buffer);
                    _data.writeInt(code);
                    this.mRemote.transact(TRANSACTION_reportBinderTrans, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void reportBinderState(int uid, int pid, int tid, int binderState, long now) throws RemoteException {
                // Four ints then a long, sent one-way like the other report calls.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    _data.writeInt(pid);
                    _data.writeInt(tid);
                    _data.writeInt(binderState);
                    _data.writeLong(now);
                    this.mRemote.transact(TRANSACTION_reportBinderState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public List freezePids(int[] pids, long timeout, int module, String tag) throws RemoteException {
                // Two-way calls need a second parcel to receive the reply; _reply is obtained
                // without a binder argument.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeIntArray(pids);
                    _data.writeLong(timeout);
                    _data.writeInt(module);
                    _data.writeString(tag);
                    // Flags 0 make transact block until the server's onTransact returns and the
                    // reply is filled.
                    this.mRemote.transact(Stub.TRANSACTION_freezePids, _data, _reply, 0);
                    // readException throws the exception the server wrote in place of the
                    // no-exception marker, if any. It must run before the result is read, because
                    // the marker comes first in the reply.
                    _reply.readException();
                    // readArrayList rebuilds the list using this class's loader to resolve element
                    // types. A null list written by the server comes back as null.
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    // Both parcels are recycled in finally whether transact, readException or
                    // readArrayList throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public List freezeUids(int[] uids, long timeout, int module, String tag, boolean checkFrezeen) throws RemoteException {
                // Same as freezePids, with the extra boolean written after the tag to match the
                // server's read order.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeIntArray(uids);
                    _data.writeLong(timeout);
                    _data.writeInt(module);
                    _data.writeString(tag);
                    _data.writeBoolean(checkFrezeen);
                    this.mRemote.transact(Stub.TRANSACTION_freezeUids, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public List thawPids(int[] pids, int module, String tag) throws RemoteException {
                // pids may be null; writeIntArray then writes length -1, and the server sees a
                // null array.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeIntArray(pids);
                    _data.writeInt(module);
                    _data.writeString(tag);
                    this.mRemote.transact(Stub.TRANSACTION_thawPids, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public List thawUids(int[] uids, int module, String tag) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeIntArray(uids);
                    _data.writeInt(module);
                    _data.writeString(tag);
                    this.mRemote.transact(Stub.TRANSACTION_thawUids, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public List thawAll(int module, int delayMs, String tag) throws RemoteException {
                // Example: thawAll(GREEZER_MODULE_POWER, 500, "x") writes int 1, int 500 and "x"
                // after the token, then blocks for the list reply.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(module);
                    _data.writeInt(delayMs);
                    _data.writeString(tag);
                    this.mRemote.transact(TRANSACTION_thawAll, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public int[] getFrozenPids(int module) throws RemoteException {
                // The module id is the only argument; the reply carries an int array rebuilt with
                // createIntArray, which is null if the server returned null.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(module);
                    this.mRemote.transact(Stub.TRANSACTION_getFrozenPids, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public boolean isUidActive(int uid) throws RemoteException {
                // A blocking call whose reply is a single boolean, read after the exception
                // header.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    this.mRemote.transact(Stub.TRANSACTION_isUidActive, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public boolean registerMonitor(IMonitorToken token, int flag) throws RemoteException {
                // writeStrongInterface writes token.asBinder(), or a null binder when token is
                // null. The server then receives a null token.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeStrongInterface(token);
                    _data.writeInt(flag);
                    this.mRemote.transact(Stub.TRANSACTION_registerMonitor, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void reportLoopOnce() throws RemoteException {
                // Only the interface token is written, and the call is one-way with no reply.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_reportLoopOnce, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public int[] getFrozenUids(int module) throws RemoteException {
                // Same shape as getFrozenPids but with its own transaction code, 14.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(module);
                    this.mRemote.transact(Stub.TRANSACTION_getFrozenUids, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public boolean registerCallback(IGreezeCallback callback, int module) throws RemoteException {
                // The callback's binder is passed so the service can call back into this process
                // later.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    _data.writeInt(module);
                    this.mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public long getLastThawedTime(int uid, int module) throws RemoteException {
                // Two ints go out and one long comes back; readLong runs only after readException
                // has confirmed success.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    _data.writeInt(module);
                    this.mRemote.transact(Stub.TRANSACTION_getLastThawedTime, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public boolean isUidFrozen(int uid) throws RemoteException {
                // Boolean reply, read after the exception header like isUidActive.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    this.mRemote.transact(Stub.TRANSACTION_isUidFrozen, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void updateAurogonUidRule(int uid, boolean allowed) throws RemoteException {
                // Void yet blocking: a reply parcel is used only so that readException can rethrow
                // a failure from the service. The call returns only after the rule update has run
                // remotely.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    _data.writeBoolean(allowed);
                    this.mRemote.transact(Stub.TRANSACTION_updateAurogonUidRule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void closeSocketForAurogon(int[] uids) throws RemoteException {
                // Blocking for the same reason as updateAurogonUidRule; a null uids array is sent
                // as length -1.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeIntArray(uids);
                    this.mRemote.transact(Stub.TRANSACTION_closeSocketForAurogon, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public boolean isNeedCachedAlarmForAurogon(int uid) throws RemoteException {
                // Blocking boolean query keyed by uid.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    this.mRemote.transact(Stub.TRANSACTION_isNeedCachedAlarmForAurogon, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public boolean isAllowWakeUpList(int uid) throws RemoteException {
                // Same request and reply layout as isNeedCachedAlarmForAurogon, differing only in
                // transaction code, 21.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    _data.writeInt(uid);
                    this.mRemote.transact(Stub.TRANSACTION_isAllowWakeUpList, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readBoolean();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public int[] getImportantApps() throws RemoteException {
                // No arguments beyond the token; the reply is an int array that may come back
                // null.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getImportantApps, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void notifyGreezerMultiTaskActionStart() throws RemoteException {
                // One-way with no arguments. Start and end are two separate codes, 23 and 24, so
                // the server receives them as independent calls; being one-way, nothing here waits
                // for the server to handle either.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_notifyGreezerMultiTaskActionStart, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // miui.greeze.IGreezeManager
            public void notifyGreezerMultiTaskActionEnd() throws RemoteException {
                // Paired with notifyGreezerMultiTaskActionStart; sent the same way under code 24.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IGreezeManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_notifyGreezerMultiTaskActionEnd, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
