/*
 * Defines a Binder interface for reading typed values by key, where the caller also sends a
 * fallback value, and for recording named events and registering phone callbacks per subscription
 * id. Callers get an implementation from Stub.asInterface, which returns the in-process Stub when
 * one is attached to the binder and otherwise wraps the binder in a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel and transacts it under a fixed code.
 * Stub.onTransact reads the same fields in the same order and calls the abstract method. Proxy and
 * Stub share one wire layout, so any change to field order or codes must be made on both sides
 * together.
 */
package miui.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;
import java.util.stream.IntStream;

public interface IMiTelephony extends IInterface {
    /**
     * Serves as both the registration key for attachInterface and queryLocalInterface and the
     * token that every Proxy call writes first and Stub.onTransact checks, so both ends must use
     * the identical string.
     */
    String DESCRIPTOR = "miui.telephony.IMiTelephony";

    /**
     * The fallback travels inside the request; whether it is returned for an unknown key is
     * decided by the implementing service, not by this interface.
     */
    boolean getBooleanFromCloud(String key, boolean defaultVal) throws RemoteException;

    float getFloatFromCloud(String key, float defaultVal) throws RemoteException;

    int getIntFromCloud(String key, int defaultVal) throws RemoteException;

    long getLongFromCloud(String key, long defaultVal) throws RemoteException;

    String getStringFromCloud(String key, String defaultVal) throws RemoteException;

    List<String> getStringListFromCloud(String key, List<String> defaultVal) throws RemoteException;

    /**
     * Maps cross the boundary as an int count followed by alternating key and value strings, with
     * a count of -1 standing for a null map.
     */
    Map<String, String> getStringMapFromCloud(String key, Map<String, String> defaultVal) throws RemoteException;

    void recordCountEvent(String appName, String eventName) throws RemoteException;

    /**
     * The result is untyped: Stub writes it with Parcel.writeMap and Proxy reads it with
     * readHashMap, so its values are not limited to strings.
     */
    Map recordMiTelephonyEvent(String appName, String eventName) throws RemoteException;

    void recordObjectEvent(String appName, String eventName, Map<String, String> params) throws RemoteException;

    /**
     * The callback crosses the boundary as its binder and is rebuilt with
     * IMiPhoneCallback.Stub.asInterface on the receiving side.
     */
    void registerMiPhoneCallback(IMiPhoneCallback callback, int subId) throws RemoteException;

    void unregisterMiPhoneCallback(IMiPhoneCallback callback, int subId) throws RemoteException;

    /**
     * Inert implementation: the void methods do nothing, each getter returns false, 0, 0L, 0.0f or
     * null regardless of key and fallback, and asBinder returns null, so no binder backs it.
     */
    public static class Default implements IMiTelephony {
        @Override // miui.telephony.IMiTelephony
        public void recordCountEvent(String appName, String eventName) throws RemoteException {
        }

        @Override // miui.telephony.IMiTelephony
        public void recordObjectEvent(String appName, String eventName, Map<String, String> params) throws RemoteException {
        }

        @Override // miui.telephony.IMiTelephony
        public void registerMiPhoneCallback(IMiPhoneCallback callback, int subId) throws RemoteException {
        }

        @Override // miui.telephony.IMiTelephony
        public void unregisterMiPhoneCallback(IMiPhoneCallback callback, int subId) throws RemoteException {
        }

        @Override // miui.telephony.IMiTelephony
        public Map recordMiTelephonyEvent(String appName, String eventName) throws RemoteException {
            return null;
        }

        @Override // miui.telephony.IMiTelephony
        public boolean getBooleanFromCloud(String key, boolean defaultVal) throws RemoteException {
            return false;
        }

        @Override // miui.telephony.IMiTelephony
        public int getIntFromCloud(String key, int defaultVal) throws RemoteException {
            return 0;
        }

        @Override // miui.telephony.IMiTelephony
        public long getLongFromCloud(String key, long defaultVal) throws RemoteException {
            return 0L;
        }

        @Override // miui.telephony.IMiTelephony
        public float getFloatFromCloud(String key, float defaultVal) throws RemoteException {
            return 0.0f;
        }

        @Override // miui.telephony.IMiTelephony
        public String getStringFromCloud(String key, String defaultVal) throws RemoteException {
            return null;
        }

        @Override // miui.telephony.IMiTelephony
        public List<String> getStringListFromCloud(String key, List<String> defaultVal) throws RemoteException {
            return null;
        }

        @Override // miui.telephony.IMiTelephony
        public Map<String, String> getStringMapFromCloud(String key, Map<String, String> defaultVal) throws RemoteException {
            return null;
        }

        @Override // miui.telephony.IMiTelephony, android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Base class for the service side: a subclass supplies the interface methods, and onTransact
     * turns each incoming parcel into a call on them and writes the result into the reply.
     */
    public static abstract class Stub extends Binder implements IMiTelephony {
        /**
         * These codes are the contract between Proxy.transact and onTransact; for example,
         * getBooleanFromCloud goes out as code 12 and is matched by the code 12 case. All twelve
         * codes are between 1 and 12, inside the user call range, so each one goes through the
         * interface token check.
         */
        static final int TRANSACTION_getBooleanFromCloud = 12;
        static final int TRANSACTION_getFloatFromCloud = 11;
        static final int TRANSACTION_getIntFromCloud = 9;
        static final int TRANSACTION_getLongFromCloud = 10;
        static final int TRANSACTION_getStringFromCloud = 6;
        static final int TRANSACTION_getStringListFromCloud = 7;
        static final int TRANSACTION_getStringMapFromCloud = 8;
        static final int TRANSACTION_recordCountEvent = 4;
        static final int TRANSACTION_recordMiTelephonyEvent = 5;
        static final int TRANSACTION_recordObjectEvent = 3;
        static final int TRANSACTION_registerMiPhoneCallback = 1;
        static final int TRANSACTION_unregisterMiPhoneCallback = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // binder return it, which is how asInterface avoids parceling for callers in the same
            // process.
            attachInterface(this, IMiTelephony.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the attached local object when its type fits, and
         * otherwise a new Proxy that forwards every call through transact.
         */
        public static IMiTelephony asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IMiTelephony.DESCRIPTOR);
            // If an object registered under this descriptor is not an IMiTelephony, the binder is
            // treated as remote and wrapped in a Proxy instead of being cast.
            if (localInterface == null || !(localInterface instanceof IMiTelephony)) {
                return new Proxy(binder);
            }
            return (IMiTelephony) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Delegates to the static lookup, so a code outside the twelve defined ones yields null.
         */
        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }

        public int getMaxTransactionId() {
            return 11;
        }

        /**
         * Maps each transaction code back to its method name; the default branch returns null for
         * any other code.
         */
        public static String getDefaultTransactionName(int code) {
            switch (code) {
                case TRANSACTION_registerMiPhoneCallback:
                    return "registerMiPhoneCallback";
                case TRANSACTION_unregisterMiPhoneCallback:
                    return "unregisterMiPhoneCallback";
                case TRANSACTION_recordObjectEvent:
                    return "recordObjectEvent";
                case TRANSACTION_recordCountEvent:
                    return "recordCountEvent";
                case TRANSACTION_recordMiTelephonyEvent:
                    return "recordMiTelephonyEvent";
                case TRANSACTION_getStringFromCloud:
                    return "getStringFromCloud";
                case TRANSACTION_getStringListFromCloud:
                    return "getStringListFromCloud";
                case TRANSACTION_getStringMapFromCloud:
                    return "getStringMapFromCloud";
                case TRANSACTION_getIntFromCloud:
                    return "getIntFromCloud";
                case TRANSACTION_getLongFromCloud:
                    return "getLongFromCloud";
                case TRANSACTION_getFloatFromCloud:
                    return "getFloatFromCloud";
                case TRANSACTION_getBooleanFromCloud:
                    return "getBooleanFromCloud";
                default:
                    return null;
            }
        }

        /**
         * Reads one pair as key then value; the index argument is ignored and only matches the
         * IntConsumer shape, so each call consumes the next two strings in the parcel.
         */
        static void readObjectEventEntry(Parcel parcel, Map<String, String> map, int i) {
            map.put(parcel.readString(), parcel.readString());
        }

        /**
         * Same read order as readObjectEventEntry; used to rebuild the fallback map for
         * getStringMapFromCloud.
         */
        static void readStringMapEntry(Parcel parcel, Map<String, String> map, int i) {
            map.put(parcel.readString(), parcel.readString());
        }

        /**
         * Writes key then value, the order that Proxy.readStringMapEntry reads back when it
         * decodes the reply.
         */
        static void writeStringMapEntry(Parcel parcel, String key, String value) {
            parcel.writeString(key);
            parcel.writeString(value);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for user call codes; enforceInterface throws when the
            // caller wrote a different descriptor, so a parcel built for another interface is
            // never decoded as one of these calls.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IMiTelephony.DESCRIPTOR);
            }
            // Answers the system descriptor query with the interface name and returns without
            // entering the dispatch switch.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IMiTelephony.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_registerMiPhoneCallback: {
                    // The fields come off in the order Proxy.registerMiPhoneCallback wrote them:
                    // callback binder first, then subscription id.
                    IMiPhoneCallback callback = IMiPhoneCallback.Stub.asInterface(data.readStrongBinder());
                    int subId = data.readInt();
                    // enforceNoDataAvail rejects a request with unread bytes left after the
                    // expected fields, so a caller using a longer layout fails instead of being
                    // partly decoded.
                    data.enforceNoDataAvail();
                    registerMiPhoneCallback(callback, subId);
                    // The exception header goes before any result because each Proxy method calls
                    // readException before reading its return value.
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_unregisterMiPhoneCallback: {
                    IMiPhoneCallback callback = IMiPhoneCallback.Stub.asInterface(data.readStrongBinder());
                    int subId = data.readInt();
                    data.enforceNoDataAvail();
                    unregisterMiPhoneCallback(callback, subId);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_recordObjectEvent: {
                    String appName = data.readString();
                    String eventName = data.readString();
                    // A negative size encodes a null map
                    int size = data.readInt();
                    HashMap<String, String> params = null;
                    if (size >= 0) {
                        params = new HashMap<>();
                    }
                    // IntStream.range with a negative end is empty, so a null params map is never
                    // written to; a size of 2 reads two key/value pairs, four strings in all.
                    IntStream.range(0, size).forEach(new ObjectEventEntryReader(data, params));
                    data.enforceNoDataAvail();
                    recordObjectEvent(appName, eventName, params);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_recordCountEvent: {
                    String appName = data.readString();
                    String eventName = data.readString();
                    data.enforceNoDataAvail();
                    recordCountEvent(appName, eventName);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_recordMiTelephonyEvent: {
                    String appName = data.readString();
                    String eventName = data.readString();
                    data.enforceNoDataAvail();
                    Map result = recordMiTelephonyEvent(appName, eventName);
                    reply.writeNoException();
                    // Pairs with readHashMap in Proxy.recordMiTelephonyEvent, which decodes the
                    // untyped map.
                    reply.writeMap(result);
                    break;
                }
                case TRANSACTION_getStringFromCloud: {
                    String key = data.readString();
                    String defaultVal = data.readString();
                    data.enforceNoDataAvail();
                    String result = getStringFromCloud(key, defaultVal);
                    reply.writeNoException();
                    reply.writeString(result);
                    break;
                }
                case TRANSACTION_getStringListFromCloud: {
                    String key = data.readString();
                    // Reads the list that Proxy wrote with writeStringList; the Parcel list
                    // helpers carry a null list through as null.
                    ArrayList<String> defaultVal = data.createStringArrayList();
                    data.enforceNoDataAvail();
                    List<String> result = getStringListFromCloud(key, defaultVal);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    break;
                }
                case TRANSACTION_getStringMapFromCloud: {
                    String key = data.readString();
                    // A negative size encodes a null map
                    int size = data.readInt();
                    HashMap<String, String> defaultVal;
                    if (size < 0) {
                        defaultVal = null;
                    } else {
                        defaultVal = new HashMap<>();
                    }
                    // As with recordObjectEvent, a negative size gives a null fallback and an
                    // empty range, so no entry is put into it.
                    IntStream.range(0, size).forEach(new StringMapEntryReader(data, defaultVal));
                    data.enforceNoDataAvail();
                    Map<String, String> result = getStringMapFromCloud(key, defaultVal);
                    reply.writeNoException();
                    if (result == null) {
                        // -1 marks a null result, the case Proxy.getStringMapFromCloud turns back
                        // into null.
                        reply.writeInt(-1);
                        break;
                    }
                    // A non-null result is sent as its size and then its pairs; for example,
                    // {"k"="v"} becomes the int 1, then "k", then "v".
                    reply.writeInt(result.size());
                    // StringMapEntryWriter casts each key and value to String, so the result map
                    // must hold only strings.
                    result.forEach(new StringMapEntryWriter(reply));
                    break;
                }
                case TRANSACTION_getIntFromCloud: {
                    String key = data.readString();
                    int defaultVal = data.readInt();
                    data.enforceNoDataAvail();
                    int result = getIntFromCloud(key, defaultVal);
                    reply.writeNoException();
                    reply.writeInt(result);
                    break;
                }
                case TRANSACTION_getLongFromCloud: {
                    String key = data.readString();
                    long defaultVal = data.readLong();
                    data.enforceNoDataAvail();
                    long result = getLongFromCloud(key, defaultVal);
                    reply.writeNoException();
                    reply.writeLong(result);
                    break;
                }
                case TRANSACTION_getFloatFromCloud: {
                    String key = data.readString();
                    float defaultVal = data.readFloat();
                    data.enforceNoDataAvail();
                    float result = getFloatFromCloud(key, defaultVal);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    break;
                }
                case TRANSACTION_getBooleanFromCloud: {
                    String key = data.readString();
                    boolean defaultVal = data.readBoolean();
                    data.enforceNoDataAvail();
                    boolean result = getBooleanFromCloud(key, defaultVal);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    break;
                }
                default:
                    // Codes not handled here go to Binder's own handling, which deals with the
                    // framework's system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the binder layer the transaction was handled and the reply is
            // complete.
            return true;
        }

        /**
         * Client side: it holds the remote binder and turns each interface call into one blocking
         * transact.
         */
        private static class Proxy implements IMiTelephony {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // miui.telephony.IMiTelephony, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IMiTelephony.DESCRIPTOR;
            }

            @Override // miui.telephony.IMiTelephony
            public void recordCountEvent(String appName, String eventName) throws RemoteException {
                // Both parcels come from the pool and go back in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(eventName);
                    // Flags 0 make this a two-way call: the thread waits for the reply, and
                    // readException rethrows any exception the service wrote into it.
                    this.mRemote.transact(TRANSACTION_recordCountEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public void recordObjectEvent(String appName, String eventName, Map<String, String> params) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(eventName);
                    // A null map is sent as count -1 with no entries; otherwise the count precedes
                    // the pairs that Stub reads back with ObjectEventEntryReader.
                    if (params == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(params.size());
                        params.forEach(new ProxyObjectEventEntryWriter(data));
                    }
                    this.mRemote.transact(TRANSACTION_recordObjectEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public void registerMiPhoneCallback(IMiPhoneCallback callback, int subId) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    // Sends the callback's binder so the service can call back into this process;
                    // Stub reads it with readStrongBinder.
                    data.writeStrongInterface(callback);
                    data.writeInt(subId);
                    this.mRemote.transact(TRANSACTION_registerMiPhoneCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public void unregisterMiPhoneCallback(IMiPhoneCallback callback, int subId) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    data.writeInt(subId);
                    this.mRemote.transact(TRANSACTION_unregisterMiPhoneCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public Map recordMiTelephonyEvent(String appName, String eventName) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(eventName);
                    this.mRemote.transact(TRANSACTION_recordMiTelephonyEvent, data, reply, 0);
                    reply.readException();
                    // The Proxy's class loader is used to resolve the classes of any parcelable
                    // values in the returned map.
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public boolean getBooleanFromCloud(String key, boolean defaultVal) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    // Each getter sends key then fallback, matching the read order in its
                    // onTransact case, and reads back a single value of the same type.
                    data.writeBoolean(defaultVal);
                    this.mRemote.transact(TRANSACTION_getBooleanFromCloud, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public int getIntFromCloud(String key, int defaultVal) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    data.writeInt(defaultVal);
                    this.mRemote.transact(TRANSACTION_getIntFromCloud, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public long getLongFromCloud(String key, long defaultVal) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    data.writeLong(defaultVal);
                    this.mRemote.transact(TRANSACTION_getLongFromCloud, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public float getFloatFromCloud(String key, float defaultVal) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    data.writeFloat(defaultVal);
                    this.mRemote.transact(TRANSACTION_getFloatFromCloud, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public String getStringFromCloud(String key, String defaultVal) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(defaultVal);
                    this.mRemote.transact(TRANSACTION_getStringFromCloud, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // miui.telephony.IMiTelephony
            public List<String> getStringListFromCloud(String key, List<String> defaultVal) throws RemoteException {
                ArrayList<String> result;
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    // writeStringList also accepts a null fallback, which Stub receives as null
                    // from createStringArrayList.
                    data.writeStringList(defaultVal);
                    this.mRemote.transact(TRANSACTION_getStringListFromCloud, data, reply, 0);
                    reply.readException();
                    // The list is copied out of the reply before the finally block recycles it, so
                    // the returned list does not depend on the parcel.
                    result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override // miui.telephony.IMiTelephony
            public Map<String, String> getStringMapFromCloud(String key, Map<String, String> defaultVal) throws RemoteException {
                Map<String, String> result;
                Parcel data = Parcel.obtain(asBinder());
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IMiTelephony.DESCRIPTOR);
                    data.writeString(key);
                    // A negative size encodes a null map
                    if (defaultVal == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(defaultVal.size());
                        // Same layout Stub expects: count, then key/value strings written by
                        // ProxyStringMapEntryWriter.
                        defaultVal.forEach(new ProxyStringMapEntryWriter(data));
                    }
                    this.mRemote.transact(TRANSACTION_getStringMapFromCloud, data, reply, 0);
                    reply.readException();
                    // Mirrors the reply written by Stub: -1 gives a null result and, because the
                    // range is then empty, no entry is read into the null map.
                    int size = reply.readInt();
                    if (size < 0) {
                        result = null;
                    } else {
                        result = new HashMap<>();
                    }
                    IntStream.range(0, size).forEach(new ProxyStringMapEntryReader(reply, result));
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Feeds IntStream.range so that each index reads one key/value pair from the reply
             * into the result map.
             */
            public static final class ProxyStringMapEntryReader implements IntConsumer {
                private final Parcel parcel;
                private final Map<String, String> target;

                private ProxyStringMapEntryReader(Parcel parcel, Map<String, String> target) {
                    this.parcel = parcel;
                    this.target = target;
                }

                @Override // java.util.function.IntConsumer
                public void accept(int i) {
                    Proxy.readStringMapEntry(this.parcel, this.target, i);
                }
            }

            /**
             * Reads key then value, the order Stub.writeStringMapEntry used; the index is unused.
             */
            static void readStringMapEntry(Parcel parcel, Map<String, String> map, int i) {
                map.put(parcel.readString(), parcel.readString());
            }

            /**
             * Lets Map.forEach write the fallback map into the request one pair at a time.
             */
            public static final class ProxyStringMapEntryWriter implements BiConsumer<String, String> {
                private final Parcel parcel;

                private ProxyStringMapEntryWriter(Parcel parcel) {
                    this.parcel = parcel;
                }

                @Override // java.util.function.BiConsumer
                public void accept(String key, String value) {
                    Proxy.writeStringMapEntry(this.parcel, key, value);
                }
            }

            /**
             * Writes key then value, the order Stub reads with StringMapEntryReader.
             */
            static void writeStringMapEntry(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            /**
             * Lets Map.forEach write the params map of recordObjectEvent as consecutive key/value
             * strings.
             */
            public static final class ProxyObjectEventEntryWriter implements BiConsumer<String, String> {
                private final Parcel parcel;

                private ProxyObjectEventEntryWriter(Parcel parcel) {
                    this.parcel = parcel;
                }

                @Override // java.util.function.BiConsumer
                public void accept(String key, String value) {
                    Proxy.writeObjectEventEntry(this.parcel, key, value);
                }
            }

            /**
             * Same two-string layout that Stub reads through ObjectEventEntryReader.
             */
            static void writeObjectEventEntry(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }
        }
    }
}
