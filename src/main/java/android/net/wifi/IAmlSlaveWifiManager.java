/*
 * Defines a binder IPC contract for the secondary Wi-Fi service together with both ends of its
 * wire protocol. A client calls Stub.asInterface on a binder. It gets the local implementation
 * when the object lives in the same process; otherwise it gets a Proxy that writes the interface
 * token and the arguments into a Parcel and sends them under a fixed transaction code. On the
 * service side, Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * abstract method a subclass supplies, and writes a no-exception marker followed by the result.
 * The three connect calls are one-way and carry no reply, while Default answers every call with
 * false, 0 or null.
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

public interface IAmlSlaveWifiManager extends IInterface {
    /**
     * Every Proxy call writes this token first and onTransact checks it. attachInterface and
     * queryLocalInterface also match on it. Both sides must use the same string, or
     * enforceInterface rejects the call.
     */
    String DESCRIPTOR = "android.net.wifi.IAmlSlaveWifiManager";

    /**
     * This and the two connectToSlaveAp methods are sent one-way by the Proxy. The caller returns
     * before the service runs them and never receives an exception thrown on the service side.
     */
    void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid)
            throws RemoteException;

    void connectToSlaveAp(WifiConfiguration config, int netId) throws RemoteException;

    void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid)
            throws RemoteException;

    boolean disconnectSlaveWifi() throws RemoteException;

    DhcpInfo getSlaveDhcpInfo() throws RemoteException;

    Network getSlaveWifiCurrentNetwork() throws RemoteException;

    /**
     * The result is a raw int that AmlSlaveWifiManager compares against its WIFI_SLAVE_STATE_*
     * codes.
     */
    int getSlaveWifiState() throws RemoteException;

    WifiInfo getWifiSlaveConnectionInfo() throws RemoteException;

    boolean isMloBothActive() throws RemoteException;

    boolean isSupportDualWifi() throws RemoteException;

    boolean isSupportManuallyConnect() throws RemoteException;

    boolean setAmlSlaveWifiEnabled(int setState) throws RemoteException;

    boolean supportDbsDualWifi() throws RemoteException;

    boolean supportHbsDualWifi() throws RemoteException;

    void systemReady() throws RemoteException;

    /**
     * Ignores every call and returns false, 0 or null, and has no binder behind it.
     */
    public static class Default implements IAmlSlaveWifiManager {
        @Override // android.net.wifi.IAmlSlaveWifiManager
        public void systemReady() throws RemoteException {
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean setAmlSlaveWifiEnabled(int setstate) throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean isSupportDualWifi() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean supportDbsDualWifi() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean supportHbsDualWifi() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public int getSlaveWifiState() throws RemoteException {
            // 0 matches none of AmlSlaveWifiManager's state codes (15, 17, 18), so
            // isSlaveWifiEnabled over this object yields false.
            return 0;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public void connectToSlaveAp(WifiConfiguration config, int netId) throws RemoteException {
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException {
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException {
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public Network getSlaveWifiCurrentNetwork() throws RemoteException {
            return null;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public WifiInfo getWifiSlaveConnectionInfo() throws RemoteException {
            return null;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public DhcpInfo getSlaveDhcpInfo() throws RemoteException {
            return null;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean disconnectSlaveWifi() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean isMloBothActive() throws RemoteException {
            return false;
        }

        @Override // android.net.wifi.IAmlSlaveWifiManager
        public boolean isSupportManuallyConnect() throws RemoteException {
            return false;
        }

        /**
         * Returns null because no binder object backs this implementation.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class: a subclass implements the interface methods, and this class turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IAmlSlaveWifiManager {
        /**
         * Codes 1 to 15 are the wire identity of each method. onTransact switches on them and the
         * Proxy passes them, so a change here reaches both the client and the service side.
         */
        static final int TRANSACTION_connectToPrimaryApWithBssid = 9;
        static final int TRANSACTION_connectToSlaveAp = 7;
        static final int TRANSACTION_connectToSlaveApWithBssid = 8;
        static final int TRANSACTION_disconnectSlaveWifi = 13;
        static final int TRANSACTION_getSlaveDhcpInfo = 12;
        static final int TRANSACTION_getSlaveWifiCurrentNetwork = 10;
        static final int TRANSACTION_getSlaveWifiState = 6;
        static final int TRANSACTION_getWifiSlaveConnectionInfo = 11;
        static final int TRANSACTION_isMloBothActive = 14;
        static final int TRANSACTION_isSupportDualWifi = 3;
        static final int TRANSACTION_isSupportManuallyConnect = 15;
        static final int TRANSACTION_setAmlSlaveWifiEnabled = 2;
        static final int TRANSACTION_supportDbsDualWifi = 4;
        static final int TRANSACTION_supportHbsDualWifi = 5;
        static final int TRANSACTION_systemReady = 1;

        /**
         * Registers this object under DESCRIPTOR so that asInterface in the same process gets it
         * back directly instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, IAmlSlaveWifiManager.DESCRIPTOR);
        }

        /**
         * A null binder yields null. queryLocalInterface finds an object only when the binder is a
         * Stub in this process, and then calls are plain Java calls with no parceling. Any other
         * binder is remote and is wrapped in a new Proxy on every call.
         */
        public static IAmlSlaveWifiManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IAmlSlaveWifiManager.DESCRIPTOR);
            if (iin != null && (iin instanceof IAmlSlaveWifiManager)) {
                return (IAmlSlaveWifiManager) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Maps a transaction code to the method's name, or to null for any code outside 1 to 15.
         * The instance method just delegates to the static table.
         */
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_systemReady:
                    return "systemReady";
                case TRANSACTION_setAmlSlaveWifiEnabled:
                    return "setAmlSlaveWifiEnabled";
                case TRANSACTION_isSupportDualWifi:
                    return "isSupportDualWifi";
                case TRANSACTION_supportDbsDualWifi:
                    return "supportDbsDualWifi";
                case TRANSACTION_supportHbsDualWifi:
                    return "supportHbsDualWifi";
                case TRANSACTION_getSlaveWifiState:
                    return "getSlaveWifiState";
                case TRANSACTION_connectToSlaveAp:
                    return "connectToSlaveAp";
                case TRANSACTION_connectToSlaveApWithBssid:
                    return "connectToSlaveApWithBssid";
                case TRANSACTION_connectToPrimaryApWithBssid:
                    return "connectToPrimaryApWithBssid";
                case TRANSACTION_getSlaveWifiCurrentNetwork:
                    return "getSlaveWifiCurrentNetwork";
                case TRANSACTION_getWifiSlaveConnectionInfo:
                    return "getWifiSlaveConnectionInfo";
                case TRANSACTION_getSlaveDhcpInfo:
                    return "getSlaveDhcpInfo";
                case TRANSACTION_disconnectSlaveWifi:
                    return "disconnectSlaveWifi";
                case TRANSACTION_isMloBothActive:
                    return "isMloBothActive";
                case TRANSACTION_isSupportManuallyConnect:
                    return "isSupportManuallyConnect";
                default:
                    return null;
            }
        }

        public int getMaxTransactionId() {
            return 14;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only ordinary call codes carry the interface token. System codes such as
            // INTERFACE_TRANSACTION lie outside this range and are sent without one, so checking
            // them would fail. enforceInterface throws if the token differs from DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(IAmlSlaveWifiManager.DESCRIPTOR);
            }
            // Answers the binder framework's descriptor query by writing DESCRIPTOR into the
            // reply.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IAmlSlaveWifiManager.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_systemReady:
                    systemReady();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAmlSlaveWifiEnabled:
                    int _arg0 = data.readInt();
                    // enforceNoDataAvail throws if bytes remain after the expected arguments, so a
                    // request carrying more than the one int is rejected rather than partly read.
                    data.enforceNoDataAvail();
                    boolean _result = setAmlSlaveWifiEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeBoolean(_result);
                    return true;
                case TRANSACTION_isSupportDualWifi:
                    boolean _result2 = isSupportDualWifi();
                    reply.writeNoException();
                    reply.writeBoolean(_result2);
                    return true;
                case TRANSACTION_supportDbsDualWifi:
                    boolean _result3 = supportDbsDualWifi();
                    reply.writeNoException();
                    reply.writeBoolean(_result3);
                    return true;
                case TRANSACTION_supportHbsDualWifi:
                    boolean _result4 = supportHbsDualWifi();
                    reply.writeNoException();
                    reply.writeBoolean(_result4);
                    return true;
                case TRANSACTION_getSlaveWifiState:
                    int _result5 = getSlaveWifiState();
                    reply.writeNoException();
                    reply.writeInt(_result5);
                    return true;
                case TRANSACTION_connectToSlaveAp:
                    // readTypedObject first reads a presence marker. A null configuration, as sent
                    // by AmlSlaveWifiManager's netId overload, therefore arrives here as null.
                    WifiConfiguration _arg02 = data.readTypedObject(WifiConfiguration.CREATOR);
                    int _arg1 = data.readInt();
                    data.enforceNoDataAvail();
                    // There is no writeNoException and no result: the Proxy sends this transaction
                    // one-way without a reply parcel, so nothing would read them.
                    connectToSlaveAp(_arg02, _arg1);
                    return true;
                case TRANSACTION_connectToSlaveApWithBssid:
                    WifiConfiguration _arg03 = data.readTypedObject(WifiConfiguration.CREATOR);
                    int _arg12 = data.readInt();
                    String _arg2 = data.readString();
                    data.enforceNoDataAvail();
                    connectToSlaveApWithBssid(_arg03, _arg12, _arg2);
                    return true;
                case TRANSACTION_connectToPrimaryApWithBssid:
                    WifiConfiguration _arg04 = data.readTypedObject(WifiConfiguration.CREATOR);
                    int _arg13 = data.readInt();
                    String _arg22 = data.readString();
                    data.enforceNoDataAvail();
                    connectToPrimaryApWithBssid(_arg04, _arg13, _arg22);
                    return true;
                case TRANSACTION_getSlaveWifiCurrentNetwork:
                    Network _result6 = getSlaveWifiCurrentNetwork();
                    reply.writeNoException();
                    // writeTypedObject writes a null marker when the service returns null, which
                    // the Proxy's readTypedObject turns back into null.
                    // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                    // return value.
                    reply.writeTypedObject(_result6, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getWifiSlaveConnectionInfo:
                    WifiInfo _result7 = getWifiSlaveConnectionInfo();
                    reply.writeNoException();
                    reply.writeTypedObject(_result7, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getSlaveDhcpInfo:
                    DhcpInfo _result8 = getSlaveDhcpInfo();
                    reply.writeNoException();
                    reply.writeTypedObject(_result8, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_disconnectSlaveWifi:
                    boolean _result9 = disconnectSlaveWifi();
                    reply.writeNoException();
                    reply.writeBoolean(_result9);
                    return true;
                case TRANSACTION_isMloBothActive:
                    boolean _result10 = isMloBothActive();
                    reply.writeNoException();
                    reply.writeBoolean(_result10);
                    return true;
                case TRANSACTION_isSupportManuallyConnect:
                    boolean _result11 = isSupportManuallyConnect();
                    reply.writeNoException();
                    reply.writeBoolean(_result11);
                    return true;
                default:
                    // Codes not handled above go to Binder's own handling, which serves the
                    // remaining system transactions and returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side. Each method builds a request parcel, sends it through the remote binder
         * and, for two-way calls, unpacks the reply. Every parcel it obtained is recycled in a
         * finally block, even when transact or readException throws.
         */
        private static class Proxy implements IAmlSlaveWifiManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IAmlSlaveWifiManager.DESCRIPTOR;
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public void systemReady() throws RemoteException {
                // The token must come before any argument, because onTransact checks it first and
                // then reads the arguments from the position that follows it.
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_systemReady, _data, _reply, 0);
                    // readException rethrows in this process an exception the service recorded in
                    // the reply. When the service wrote the no-exception marker, it just moves
                    // past it, leaving the result next.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean setAmlSlaveWifiEnabled(int setstate) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    _data.writeInt(setstate);
                    this.mRemote.transact(Stub.TRANSACTION_setAmlSlaveWifiEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Reads the boolean written after writeNoException, mirroring the order of the
                    // writes in onTransact.
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean isSupportDualWifi() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isSupportDualWifi, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean supportDbsDualWifi() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_supportDbsDualWifi, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean supportHbsDualWifi() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_supportHbsDualWifi, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public int getSlaveWifiState() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getSlaveWifiState, _data, _reply, 0);
                    _reply.readException();
                    // The return value is read before the finally block runs, so the reply parcel
                    // is recycled only after the int has been taken from it.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public void connectToSlaveAp(WifiConfiguration config, int netId) throws RemoteException {
                // Only a request parcel is obtained: a one-way transaction has no reply, so null
                // is passed to transact.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    // With flags 0 the configuration is written as a plain argument, preceded by a
                    // presence marker, so a null config is allowed.
                    _data.writeTypedObject(config, 0);
                    _data.writeInt(netId);
                    // FLAG_ONEWAY makes transact return once the request is handed to the binder
                    // driver, without waiting for the service to run the method.
                    this.mRemote.transact(Stub.TRANSACTION_connectToSlaveAp, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    _data.writeTypedObject(config, 0);
                    _data.writeInt(netId);
                    // The BSSID follows the int, matching readString after readInt on the service
                    // side. A null string arrives as null.
                    _data.writeString(bssid);
                    this.mRemote.transact(Stub.TRANSACTION_connectToSlaveApWithBssid, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    _data.writeTypedObject(config, 0);
                    _data.writeInt(netId);
                    _data.writeString(bssid);
                    this.mRemote.transact(Stub.TRANSACTION_connectToPrimaryApWithBssid, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public Network getSlaveWifiCurrentNetwork() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getSlaveWifiCurrentNetwork, _data, _reply, 0);
                    _reply.readException();
                    // readTypedObject with Network.CREATOR rebuilds the returned network, or
                    // yields null when the service returned none.
                    return _reply.readTypedObject(Network.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public WifiInfo getWifiSlaveConnectionInfo() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getWifiSlaveConnectionInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(WifiInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public DhcpInfo getSlaveDhcpInfo() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getSlaveDhcpInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readTypedObject(DhcpInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean disconnectSlaveWifi() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_disconnectSlaveWifi, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean isMloBothActive() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isMloBothActive, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // android.net.wifi.IAmlSlaveWifiManager
            public boolean isSupportManuallyConnect() throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IAmlSlaveWifiManager.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_isSupportManuallyConnect, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readBoolean();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
