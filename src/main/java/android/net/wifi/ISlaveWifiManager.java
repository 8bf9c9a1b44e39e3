/*
 * Defines the binder contract for a second Wi-Fi station, with its two halves. Stub is extended by
 * the service and turns each incoming transaction code into a call on its own methods. Proxy is
 * what a client in another process gets from asInterface: it packs each call into a Parcel and
 * sends it through the remote IBinder. Both halves must agree on the transaction codes and on the
 * order in which arguments and results are written and read, or the other side misreads the
 * parcel. Every call is a blocking two-way transaction, and an exception the service writes into
 * the reply is rethrown to the caller.
 */
package android.net.wifi;

import android.net.DhcpInfo;
import android.net.Network;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of the secondary Wi-Fi service ("SlaveWifiService") behind SlaveWifiManager: the
 * second station's connection, state and capabilities.
 */
public interface ISlaveWifiManager extends IInterface {
    /**
     * The interface token. The proxy writes it first in every call, the stub checks it for
     * call-range codes, and asInterface uses it to find an implementation in the same process.
     * Clients and service must use the same string.
     */
    String DESCRIPTOR = "android.net.wifi.ISlaveWifiManager";

    /**
     * The config travels as a typed object, which carries a null marker, so a null config reaches
     * the service as null.
     */
    void connectToSlaveAp(WifiConfiguration config, int netId) throws RemoteException;

    void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException;

    void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException;

    WifiInfo getWifiSlaveConnectionInfo() throws RemoteException;

    boolean setWifiSlaveEnabled(String packageName, boolean enable) throws RemoteException;

    /**
     * The state crosses the binder as a plain int, and its values are left to the service.
     */
    int getSlaveWifiState() throws RemoteException;

    boolean supportHbsDualWifi() throws RemoteException;

    boolean supportDualWifi() throws RemoteException;

    boolean supportDbsDualWifi() throws RemoteException;

    /**
     * band1 and band2 are written and read in that order, so they reach the service in the
     * caller's order.
     */
    boolean isCombineBandHbsSupport(int band1, int band2) throws RemoteException;

    boolean isMloBothActive() throws RemoteException;

    boolean isBusySlaveWifi() throws RemoteException;

    boolean disconnectSlaveWifi() throws RemoteException;

    boolean reconnectSlaveWifi(String packageName) throws RemoteException;

    Network getSlaveWifiCurrentNetwork() throws RemoteException;

    DhcpInfo getSlaveDhcpInfo() throws RemoteException;

    /**
     * The service object itself: one Binder that is also the interface, so a caller in the same
     * process reaches its methods without any parceling.
     */
    public static abstract class Stub extends Binder implements ISlaveWifiManager {
        /**
         * Codes are FIRST_CALL_TRANSACTION plus a fixed position. Renumbering an existing code
         * would make older proxies invoke a different method, so a new method needs a new number
         * after the last.
         */
        static final int TRANSACTION_connectToSlaveAp = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_connectToSlaveApWithBssid = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_connectToPrimaryApWithBssid = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getWifiSlaveConnectionInfo = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setWifiSlaveEnabled = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSlaveWifiState = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_supportHbsDualWifi = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_supportDualWifi = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_supportDbsDualWifi = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isCombineBandHbsSupport = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isMloBothActive = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_isBusySlaveWifi = FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_disconnectSlaveWifi = FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_reconnectSlaveWifi = FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getSlaveWifiCurrentNetwork = FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getSlaveDhcpInfo = FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns it and asInterface can skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in this process gives the Stub itself. Any
         * other binder gets a new Proxy on each call.
         */
        public static ISlaveWifiManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISlaveWifiManager) {
                return (ISlaveWifiManager) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the interface's own call codes must start with the token. System codes such as
            // INTERFACE_TRANSACTION are answered without it.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Lets a caller ask a bare binder which interface it speaks.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_connectToSlaveAp: {
                    // Java evaluates arguments left to right, so config is read before netId,
                    // matching the order the proxy wrote them.
                    connectToSlaveAp(data.readTypedObject(WifiConfiguration.CREATOR), data.readInt());
                    // Reached only when the method returned normally. This header is what the
                    // proxy's readException consumes before it reads any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectToSlaveApWithBssid: {
                    // Reads config, then netId, then bssid, the same order
                    // connectToSlaveApWithBssid in Proxy writes them.
                    connectToSlaveApWithBssid(data.readTypedObject(WifiConfiguration.CREATOR), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectToPrimaryApWithBssid: {
                    connectToPrimaryApWithBssid(data.readTypedObject(WifiConfiguration.CREATOR), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getWifiSlaveConnectionInfo: {
                    WifiInfo result = getWifiSlaveConnectionInfo();
                    reply.writeNoException();
                    // The result is written as a typed object with the return-value flag, so a
                    // null WifiInfo comes back to the client as null.
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setWifiSlaveEnabled: {
                    // packageName is read before enable, matching the proxy's writes.
                    boolean result = setWifiSlaveEnabled(data.readString(), data.readBoolean());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_getSlaveWifiState: {
                    int result = getSlaveWifiState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_supportHbsDualWifi: {
                    boolean result = supportHbsDualWifi();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_supportDualWifi: {
                    boolean result = supportDualWifi();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_supportDbsDualWifi: {
                    boolean result = supportDbsDualWifi();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isCombineBandHbsSupport: {
                    // Two ints in call order: the first read becomes band1, the second band2.
                    boolean result = isCombineBandHbsSupport(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isMloBothActive: {
                    boolean result = isMloBothActive();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isBusySlaveWifi: {
                    boolean result = isBusySlaveWifi();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_disconnectSlaveWifi: {
                    boolean result = disconnectSlaveWifi();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_reconnectSlaveWifi: {
                    boolean result = reconnectSlaveWifi(data.readString());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_getSlaveWifiCurrentNetwork: {
                    Network result = getSlaveWifiCurrentNetwork();
                    reply.writeNoException();
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSlaveDhcpInfo: {
                    DhcpInfo result = getSlaveDhcpInfo();
                    reply.writeNoException();
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default:
                    // Codes outside this interface fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The client side. It holds only the remote handle, and every method follows the same
         * steps: token, arguments, blocking transact, exception check, result.
         */
        private static class Proxy implements ISlaveWifiManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the remote handle, not this, so the proxy can be passed on as the real
                // binder.
                return mRemote;
            }

            @Override
            public void connectToSlaveAp(WifiConfiguration config, int netId) throws RemoteException {
                // Both parcels come from the pool. The finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, or the stub's check rejects the call.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 marks an argument, not a return value.
                    data.writeTypedObject(config, 0);
                    data.writeInt(netId);
                    // Flag 0 makes this a two-way call that waits for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_connectToSlaveAp, data, reply, 0);
                    // Rethrows an exception written by the service. Otherwise it consumes the
                    // no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(config, 0);
                    data.writeInt(netId);
                    // bssid goes last, where the stub reads its third argument.
                    data.writeString(bssid);
                    mRemote.transact(Stub.TRANSACTION_connectToSlaveApWithBssid, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(config, 0);
                    data.writeInt(netId);
                    data.writeString(bssid);
                    mRemote.transact(Stub.TRANSACTION_connectToPrimaryApWithBssid, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public WifiInfo getWifiSlaveConnectionInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getWifiSlaveConnectionInfo, data, reply, 0);
                    reply.readException();
                    // Gives null when the service returned null, because the stub writes the
                    // result with a null marker.
                    return reply.readTypedObject(WifiInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setWifiSlaveEnabled(String packageName, boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeBoolean(enable);
                    // packageName is written before enable, the order the stub reads them.
                    mRemote.transact(Stub.TRANSACTION_setWifiSlaveEnabled, data, reply, 0);
                    reply.readException();
                    // Must mirror the stub's writeBoolean, and is read only after readException
                    // has passed.
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSlaveWifiState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSlaveWifiState, data, reply, 0);
                    reply.readException();
                    // Read as an int because the stub wrote the state with writeInt.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean supportHbsDualWifi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_supportHbsDualWifi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean supportDualWifi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_supportDualWifi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean supportDbsDualWifi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_supportDbsDualWifi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isCombineBandHbsSupport(int band1, int band2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // band1 is written first, where the stub's first readInt expects it.
                    data.writeInt(band1);
                    data.writeInt(band2);
                    mRemote.transact(Stub.TRANSACTION_isCombineBandHbsSupport, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isMloBothActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isMloBothActive, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isBusySlaveWifi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isBusySlaveWifi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean disconnectSlaveWifi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disconnectSlaveWifi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean reconnectSlaveWifi(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a string, and a null packageName arrives as null.
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_reconnectSlaveWifi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Network getSlaveWifiCurrentNetwork() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSlaveWifiCurrentNetwork, data, reply, 0);
                    reply.readException();
                    // Null when the service has no Network to return.
                    return reply.readTypedObject(Network.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DhcpInfo getSlaveDhcpInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSlaveDhcpInfo, data, reply, 0);
                    reply.readException();
                    // Null when the service returned no DhcpInfo.
                    return reply.readTypedObject(DhcpInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
