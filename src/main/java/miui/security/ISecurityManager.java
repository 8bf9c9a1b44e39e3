/*
 * Defines both ends of the security binder. Stub.asInterface gives a caller either the in-process
 * service object or a Proxy. The Proxy writes each call into a Parcel and transacts it, and
 * Stub.onTransact reads the call back and invokes the service's implementation. Both ends write a
 * map as its size followed by its pairs, key then value, so each direction has one writer and one
 * matching reader.
 */
package miui.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Binder interface of the security service ("security"): the detection of simulated touches, set
 * and read as string maps. A map crosses the binder as its size (-1 for null) followed by each key
 * and value.
 */
public interface ISecurityManager extends IInterface {
    String DESCRIPTOR = "miui.security.ISecurityManager";

    void switchSimulatedTouchDetect(Map<String, String> config) throws RemoteException;

    Map<String, String> getSimulatedTouchInfo() throws RemoteException;

    public static abstract class Stub extends Binder implements ISecurityManager {
        /**
         * Proxy and onTransact share these codes, so each call lands on the method whose code it
         * was sent with.
         */
        static final int TRANSACTION_switchSimulatedTouchDetect = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getSimulatedTouchInfo = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // finds it when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecurityManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself and is called directly, with no
            // parceling; otherwise calls go through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISecurityManager) {
                return (ISecurityManager) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Writes one entry as key then value, the order the Proxy's reader expects.
         */
        static void _lambda$onTransact$0(Parcel reply, String key, String value) {
            reply.writeString(key);
            reply.writeString(value);
        }

        /**
         * Reads one entry as key then value, the order the Proxy writes it in; index is only the
         * loop counter and is not used.
         */
        static void _lambda$onTransact$1(Parcel data, Map<String, String> map, int index) {
            String key = data.readString();
            map.put(key, data.readString());
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only this interface's own call codes carry a token to check; system codes such as
            // INTERFACE_TRANSACTION arrive without one.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_switchSimulatedTouchDetect: {
                    int size = data.readInt();
                    // A size of -1 means a null map, which the service receives as null;
                    // IntStream.range(0, -1) is empty, so no pairs are read. A size of 2 reads
                    // four strings: key, value, key, value.
                    Map<String, String> config = size < 0 ? null : new HashMap<>();
                    IntStream.range(0, size).forEach(new StubTransactIntConsumer(data, config));
                    switchSimulatedTouchDetect(config);
                    // The exception header goes first in every reply, because the Proxy calls
                    // readException before it reads anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSimulatedTouchInfo: {
                    Map<String, String> result = getSimulatedTouchInfo();
                    reply.writeNoException();
                    // A null result is sent as size -1, which the Proxy turns back into null.
                    if (result == null) {
                        reply.writeInt(-1);
                    } else {
                        reply.writeInt(result.size());
                        result.forEach(new StubTransactStringPairConsumer(reply));
                    }
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which handles its built-in transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements ISecurityManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Mirrors the Stub's reply writer: the key first, then the value.
             */
            static void _lambda$getSimulatedTouchInfo$0(Parcel reply, Map<String, String> map, int index) {
                String key = reply.readString();
                map.put(key, reply.readString());
            }

            /**
             * Writes each pair in the key-then-value order that the Stub reads it in.
             */
            static void _lambda$switchSimulatedTouchDetect$1(Parcel data, String key, String value) {
                data.writeString(key);
                data.writeString(value);
            }

            @Override
            public void switchSimulatedTouchDetect(Map<String, String> config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must be written first, because onTransact checks it with enforceInterface
                    // before reading the map.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (config == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(config.size());
                        config.forEach(new ProxySwitchDetectConsumer(data));
                    }
                    // Flag 0 makes the call synchronous, so it blocks until the service has
                    // handled the map.
                    mRemote.transact(Stub.TRANSACTION_switchSimulatedTouchDetect, data, reply, 0);
                    // Rethrows an exception that the service reported in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map<String, String> getSimulatedTouchInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSimulatedTouchInfo, data, reply, 0);
                    reply.readException();
                    int size = reply.readInt();
                    // Size -1 gives back null. Otherwise, size n reads n pairs into a new HashMap,
                    // so size 0 gives an empty map.
                    Map<String, String> result = size < 0 ? null : new HashMap<>();
                    IntStream.range(0, size).forEach(new ProxySimulatedTouchInfoConsumer(reply, result));
                    return result;
                } finally {
                    // Both Parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
