/*
 * Binder plumbing for a vendor Wi-Fi service with 72 calls, each a blocking request and reply. A
 * caller gets its object from Stub.asInterface: the service's own Stub when both sides live in one
 * process, otherwise a Proxy. The Proxy writes the interface token and the arguments into a
 * Parcel, sends them under the method's call code and reads the reply. In the service process,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the subclass's
 * method and writes a no-exception marker before any result. Caller and service must agree on
 * every call code and on the order of every value written.
 */
package android.net.wifi;

import android.net.Network;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder interface of the vendor Wi-Fi extras service ("AmlMiuiWifiService") behind
 * AmlMiuiWifiManager.
 */
public interface IAmlMiuiWifiManager extends IInterface {
    /**
     * Written first into each request. For every user call code the Stub checks it with
     * enforceInterface, which throws when the caller wrote a different string.
     */
    String DESCRIPTOR = "android.net.wifi.IAmlMiuiWifiManager";

    /**
     * Through a Proxy each method below blocks until the service replies. RemoteException comes
     * from a failed binder call, and an exception the service wrote into the reply is thrown again
     * by readException in the caller.
     */
    boolean addHotSpotMacBlackListOffload(String p2pIndex) throws RemoteException;

    /**
     * Sends its five strings in parameter order and gets one int back; changeMSCS uses the same
     * layout under its own call code.
     */
    int addMSCS(String interfaceName, String peerMac, String cmdId, String reqType, String strF) throws RemoteException;

    int changeMSCS(String interfaceName, String peerMac, String cmdId, String reqType, String strF) throws RemoteException;

    /**
     * No arguments: only the interface token goes out, and a boolean comes back.
     */
    boolean clearHotSpotMacBlackListOffload() throws RemoteException;

    boolean delHotSpotMacBlackListOffload(String p2pIndex) throws RemoteException;

    void discoverPeersOnTheFixedFreq(int fixFreq) throws RemoteException;

    /**
     * Network and Bundle arguments here and below travel as typed objects, so null is allowed and
     * arrives as null on the service side.
     */
    int doNetworkAnls(Network network) throws RemoteException;

    boolean enableDataStallDetection() throws RemoteException;

    /**
     * On the wire the boolean goes first and the list second. A null list arrives as null.
     */
    void enableOrdisableDnss(boolean enableOrNot, List<String> dnses) throws RemoteException;

    void enablePowerSave(boolean enabled) throws RemoteException;

    void factoryReset() throws RemoteException;

    /**
     * Both arguments are typed objects written Network first; either may be null.
     */
    boolean forceRecovery(Network network, Bundle parmeter) throws RemoteException;

    void forceSetLatencyLevel(int level) throws RemoteException;

    /**
     * The list is rebuilt with WifiClient.CREATOR on the caller's side. A null list from the
     * service comes back as null.
     */
    List<WifiClient> getConnectedWifiClient() throws RemoteException;

    /**
     * Raw Map results: the service writes them with writeMap, and the Proxy reads a HashMap with
     * its own class loader. So each key and value must be a type Parcel can write and that loader
     * can find.
     */
    Map getMatchingPasspointConfigsForPasspointR1Providers(List<PasspointR1Provider> allPasspointProviders) throws RemoteException;

    /**
     * Scan results go out as a typed list, and the Map reply is handled as in the method above.
     */
    Map getMatchingPasspointR1Providers(List<ScanResult> scanResults) throws RemoteException;

    List<String> getObservedAccessPionts() throws RemoteException;

    /**
     * A null result is allowed: the Stub writes it as a typed object, and the Proxy reads null
     * back.
     */
    WlanLinkLayerQoE getQoEByAvailableIfaceName(String ifaceName) throws RemoteException;

    Bundle getRouterParserResult(String type) throws RemoteException;

    /**
     * writeString and readString carry null, so the caller may get null.
     */
    String getSelfRecoveryVersion() throws RemoteException;

    int hasAvailableNetwork() throws RemoteException;

    /**
     * The list comes before the boolean on the wire, the reverse of enableOrdisableDnss.
     */
    void ignoreApsForScanObserver(List<String> bssids, boolean ignore) throws RemoteException;

    boolean isCurrentAPLowRssi() throws RemoteException;

    boolean isGameMode() throws RemoteException;

    boolean isNetDiagEnabled() throws RemoteException;

    boolean isP2p160mEnabled() throws RemoteException;

    boolean isP2pMloEnabled() throws RemoteException;

    boolean isRecoveryOngoing(Network network) throws RemoteException;

    boolean isSapBlacklistOffloadSupport() throws RemoteException;

    boolean isSapDisabledInForbiddenCountry() throws RemoteException;

    boolean isSapSupportedBand(int band) throws RemoteException;

    boolean isSupportForceRecovery() throws RemoteException;

    /**
     * isSupportRecovery and isWifiDiagEnabled share one layout: one int out, one boolean back.
     */
    boolean isSupportRecovery(int level) throws RemoteException;

    boolean isWifiDiagEnabled(int level) throws RemoteException;

    boolean isWpa3SaeSupported() throws RemoteException;

    /**
     * ssid is written before bssid. Swapping the two at either end would pass without any error,
     * with the values exchanged.
     */
    boolean netSDKConnectPrimaryWithBssid(String ssid, String bssid) throws RemoteException;

    List<String> netSDKGetAvailableNetworkIdAndBssid() throws RemoteException;

    /**
     * The boolean is written before the int.
     */
    boolean netSDKSetIsDisableRoam(boolean disable, int time) throws RemoteException;

    void notifyConfigDeleted(int netId) throws RemoteException;

    /**
     * The IBinder goes as a reference to the caller's object, not a copy, so the service can call
     * back into it. The name string follows it in the parcel.
     */
    void registerHTMLViewerListener(IBinder binder, String name) throws RemoteException;

    /**
     * Only a binder is sent here; no name goes with it.
     */
    void registerMiTransferListener(IBinder binder) throws RemoteException;

    boolean reinstallDriverAndFw() throws RemoteException;

    /**
     * Unlike addMSCS and changeMSCS, removal sends a single string.
     */
    int removeMSCS(String command) throws RemoteException;

    boolean sendCurrentWifiDigestInfo() throws RemoteException;

    /**
     * The url string goes first, then the boolean; an int comes back.
     */
    int sendHttpProbe(String url, boolean isHttps) throws RemoteException;

    void setAntHalf(int value) throws RemoteException;

    void setAntSwap(int value) throws RemoteException;

    boolean setApGcMode(boolean enable) throws RemoteException;

    void setCompatibleMode(boolean value) throws RemoteException;

    int setDbamMode(int band) throws RemoteException;

    boolean setHotSpotMacBlackListOffloadEnabled(int wifiID) throws RemoteException;

    void setHotSpotVendorSpecific() throws RemoteException;

    void setLatencyLevel(int level) throws RemoteException;

    boolean setLatencyLevelForP2pInterface(int level) throws RemoteException;

    /**
     * The two ints are written value first, then channel.
     */
    int setMonitorMode(int value, int channel) throws RemoteException;

    /**
     * A null list is written as length -1 and arrives as null.
     */
    void setObservedAccessPionts(List<String> aps) throws RemoteException;

    void setP2PHCEnable(int enable) throws RemoteException;

    /**
     * The interface name string is written before the boolean.
     */
    boolean setP2pPowerSave(String groupIfName, boolean enable) throws RemoteException;

    void setPhyMode(int band) throws RemoteException;

    void setPollRssiIntervalMillis(int newPollIntervalMillis) throws RemoteException;

    void setSARLimit(int band) throws RemoteException;

    void setSapAntHalf(int value) throws RemoteException;

    void setSoftApEnable80211ax(boolean value) throws RemoteException;

    /**
     * An int array is written as its length and then its elements. A null array is written as
     * length -1 and arrives as null.
     */
    void setWeakNetThreshold(int[] wifiConfig) throws RemoteException;

    void setmiHotSpotVendorSpecific() throws RemoteException;

    void startNetDiag(int level) throws RemoteException;

    void systemReady() throws RemoteException;

    /**
     * The typed Network, possibly null, comes before the boolean; a boolean comes back.
     */
    boolean tryRecoveryNetwork(Network network, boolean force) throws RemoteException;

    /**
     * Neither unregister call carries an argument; only the call code reaches the service.
     */
    void unRegisterHTMLViewerListener() throws RemoteException;

    void unRegisterMiTransferListener() throws RemoteException;

    void updateLatencyLevel() throws RemoteException;

    /**
     * Last declared method. Its call code, FIRST_CALL_TRANSACTION + 71, is the highest one in use.
     */
    void updateScanResults() throws RemoteException;

    /**
     * Service-side base. A subclass implements the interface methods, and onTransact turns each
     * incoming call code into a call on this object, then packs the result into the reply.
     */
    public static abstract class Stub extends Binder implements IAmlMiuiWifiManager {
        /**
         * Call codes start at FIRST_CALL_TRANSACTION, which is 1, and rise by one per method in
         * the ASCII order of the method names. So addHotSpotMacBlackListOffload is code 1, and
         * updateScanResults, at offset 71, is code 72.
         */
        static final int TRANSACTION_addHotSpotMacBlackListOffload = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_addMSCS = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_changeMSCS = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearHotSpotMacBlackListOffload = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_delHotSpotMacBlackListOffload = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_discoverPeersOnTheFixedFreq = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_doNetworkAnls = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_enableDataStallDetection = FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_enableOrdisableDnss = FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_enablePowerSave = FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_factoryReset = FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_forceRecovery = FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_forceSetLatencyLevel = FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getConnectedWifiClient = FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getMatchingPasspointConfigsForPasspointR1Providers = FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getMatchingPasspointR1Providers = FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getObservedAccessPionts = FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getQoEByAvailableIfaceName = FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getRouterParserResult = FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getSelfRecoveryVersion = FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_hasAvailableNetwork = FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_ignoreApsForScanObserver = FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_isCurrentAPLowRssi = FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_isGameMode = FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_isNetDiagEnabled = FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_isP2p160mEnabled = FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_isP2pMloEnabled = FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_isRecoveryOngoing = FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_isSapBlacklistOffloadSupport = FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_isSapDisabledInForbiddenCountry = FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_isSapSupportedBand = FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_isSupportForceRecovery = FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_isSupportRecovery = FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_isWifiDiagEnabled = FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_isWpa3SaeSupported = FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_netSDKConnectPrimaryWithBssid = FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_netSDKGetAvailableNetworkIdAndBssid = FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_netSDKSetIsDisableRoam = FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_notifyConfigDeleted = FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_registerHTMLViewerListener = FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_registerMiTransferListener = FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_reinstallDriverAndFw = FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_removeMSCS = FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_sendCurrentWifiDigestInfo = FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_sendHttpProbe = FIRST_CALL_TRANSACTION + 44;
        /**
         * Example: setAntHalf is offset 45, so code 46. A new method whose name sorts before it
         * would move it to 47, and a caller and service built from different lists would then run
         * different methods for the same code.
         */
        static final int TRANSACTION_setAntHalf = FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_setAntSwap = FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_setApGcMode = FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_setCompatibleMode = FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_setDbamMode = FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_setHotSpotMacBlackListOffloadEnabled = FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_setHotSpotVendorSpecific = FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_setLatencyLevel = FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_setLatencyLevelForP2pInterface = FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_setMonitorMode = FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_setObservedAccessPionts = FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_setP2PHCEnable = FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_setP2pPowerSave = FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_setPhyMode = FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_setPollRssiIntervalMillis = FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_setSARLimit = FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_setSapAntHalf = FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_setSoftApEnable80211ax = FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_setWeakNetThreshold = FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_setmiHotSpotVendorSpecific = FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_startNetDiag = FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_systemReady = FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_tryRecoveryNetwork = FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_unRegisterHTMLViewerListener = FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_unRegisterMiTransferListener = FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_updateLatencyLevel = FIRST_CALL_TRANSACTION + 70;
        /**
         * The highest code in use is FIRST_CALL_TRANSACTION + 71 = 72. A higher user code matches
         * no case and falls to super.onTransact.
         */
        static final int TRANSACTION_updateScanResults = FIRST_CALL_TRANSACTION + 71;

        /**
         * attachInterface makes queryLocalInterface on this binder return this object. That is
         * what lets asInterface skip marshalling inside one process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAmlMiuiWifiManager asInterface(IBinder obj) {
            // A null binder gives null, so callers have to check the result before use.
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder is a Stub in this process with the same DESCRIPTOR.
            // Calls then go straight to the implementation, and arguments are shared, not copied
            // through a Parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAmlMiuiWifiManager) {
                return (IAmlMiuiWifiManager) iin;
            }
            // Each call makes a new Proxy. Two calls on the same binder give two Proxy objects
            // over that one binder.
            return new Proxy(obj);
        }

        /**
         * The Stub is its own binder. The Proxy's asBinder instead returns the remote binder it
         * wraps.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the service process for each incoming call. Returning true marks the code as
         * handled, and the reply is sent back to the waiting caller.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the token. System codes such as INTERFACE_TRANSACTION lie
            // outside the range and skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers the system query for the interface name with DESCRIPTOR and no token
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // One string in, a boolean out. The result is written after writeNoException
                // because the Proxy calls readException before it reads the boolean.
                case TRANSACTION_addHotSpotMacBlackListOffload: {
                    boolean result = addHotSpotMacBlackListOffload(data.readString());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Java evaluates the five readString calls left to right, so they take the strings
                // in the order the Proxy wrote them.
                case TRANSACTION_addMSCS: {
                    int result = addMSCS(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Same five-string layout as addMSCS; only the call code tells the two apart.
                case TRANSACTION_changeMSCS: {
                    int result = changeMSCS(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Nothing to read past the interface token. The boolean result follows the
                // no-exception marker.
                case TRANSACTION_clearHotSpotMacBlackListOffload: {
                    boolean result = clearHotSpotMacBlackListOffload();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Mirrors addHotSpotMacBlackListOffload: one string in, one boolean back.
                case TRANSACTION_delHotSpotMacBlackListOffload: {
                    boolean result = delHotSpotMacBlackListOffload(data.readString());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Void call: the reply carries only the no-exception marker, and the caller waits
                // for it before returning.
                case TRANSACTION_discoverPeersOnTheFixedFreq: {
                    discoverPeersOnTheFixedFreq(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // readTypedObject first reads the null marker that writeTypedObject wrote, so a
                // null Network reaches doNetworkAnls as null.
                case TRANSACTION_doNetworkAnls: {
                    int result = doNetworkAnls(data.readTypedObject(Network.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Takes nothing and answers with a boolean.
                case TRANSACTION_enableDataStallDetection: {
                    boolean result = enableDataStallDetection();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // The boolean is read before the list, matching the Proxy's write order. A list
                // written as null arrives as null.
                case TRANSACTION_enableOrdisableDnss: {
                    enableOrdisableDnss(data.readBoolean(), data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                }
                // One boolean in; the reply holds only the marker.
                case TRANSACTION_enablePowerSave: {
                    enablePowerSave(data.readBoolean());
                    reply.writeNoException();
                    return true;
                }
                // No arguments and no result. The caller still blocks until this method returns
                // here.
                case TRANSACTION_factoryReset: {
                    factoryReset();
                    reply.writeNoException();
                    return true;
                }
                // Two typed objects, read in argument order, Network then Bundle. Each may arrive
                // as null.
                case TRANSACTION_forceRecovery: {
                    boolean result = forceRecovery(data.readTypedObject(Network.CREATOR), data.readTypedObject(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // One int in; void reply.
                case TRANSACTION_forceSetLatencyLevel: {
                    forceSetLatencyLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // writeTypedList writes the list size and then each WifiClient. A null list goes
                // out as size -1, and the Proxy reads it back as null.
                case TRANSACTION_getConnectedWifiClient: {
                    List<WifiClient> result = getConnectedWifiClient();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                // The providers are rebuilt with PasspointR1Provider.CREATOR. The raw Map result
                // goes out through writeMap, whose keys and values must be types Parcel can write.
                case TRANSACTION_getMatchingPasspointConfigsForPasspointR1Providers: {
                    Map result = getMatchingPasspointConfigsForPasspointR1Providers(data.createTypedArrayList(PasspointR1Provider.CREATOR));
                    reply.writeNoException();
                    reply.writeMap(result);
                    return true;
                }
                // The scan results are rebuilt with ScanResult.CREATOR, and the Map result is sent
                // as in the case above.
                case TRANSACTION_getMatchingPasspointR1Providers: {
                    Map result = getMatchingPasspointR1Providers(data.createTypedArrayList(ScanResult.CREATOR));
                    reply.writeNoException();
                    reply.writeMap(result);
                    return true;
                }
                // A list of strings. A null list is written as length -1.
                case TRANSACTION_getObservedAccessPionts: {
                    List<String> result = getObservedAccessPionts();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                // PARCELABLE_WRITE_RETURN_VALUE tells the result's writeToParcel that it writes a
                // return value. A null result is sent as the null marker alone.
                case TRANSACTION_getQoEByAvailableIfaceName: {
                    WlanLinkLayerQoE result = getQoEByAvailableIfaceName(data.readString());
                    reply.writeNoException();
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The Bundle result is written the same way, so the Proxy may receive null.
                case TRANSACTION_getRouterParserResult: {
                    Bundle result = getRouterParserResult(data.readString());
                    reply.writeNoException();
                    reply.writeTypedObject(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // writeString accepts null, so a null version string reaches the caller as null.
                case TRANSACTION_getSelfRecoveryVersion: {
                    String result = getSelfRecoveryVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // No arguments; int reply, code 21.
                case TRANSACTION_hasAvailableNetwork: {
                    int result = hasAvailableNetwork();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Here the list is read before the boolean, the reverse of enableOrdisableDnss.
                case TRANSACTION_ignoreApsForScanObserver: {
                    ignoreApsForScanObserver(data.createStringArrayList(), data.readBoolean());
                    reply.writeNoException();
                    return true;
                }
                // The first of several boolean queries without arguments. Each one reads nothing
                // past the token that enforceInterface already checked.
                case TRANSACTION_isCurrentAPLowRssi: {
                    boolean result = isCurrentAPLowRssi();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isGameMode: {
                    boolean result = isGameMode();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // isNetDiagEnabled, isP2p160mEnabled and isP2pMloEnabled, codes 25 to 27, share
                // the same layout: token only, boolean reply.
                case TRANSACTION_isNetDiagEnabled: {
                    boolean result = isNetDiagEnabled();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isP2p160mEnabled: {
                    boolean result = isP2p160mEnabled();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isP2pMloEnabled: {
                    boolean result = isP2pMloEnabled();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Reads one typed Network, which may be null, and replies with a boolean.
                case TRANSACTION_isRecoveryOngoing: {
                    boolean result = isRecoveryOngoing(data.readTypedObject(Network.CREATOR));
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // isSapBlacklistOffloadSupport and isSapDisabledInForbiddenCountry read no
                // arguments and write one boolean each.
                case TRANSACTION_isSapBlacklistOffloadSupport: {
                    boolean result = isSapBlacklistOffloadSupport();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isSapDisabledInForbiddenCountry: {
                    boolean result = isSapDisabledInForbiddenCountry();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Reads the band as one int; the boolean answer follows the marker.
                case TRANSACTION_isSapSupportedBand: {
                    boolean result = isSapSupportedBand(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Code 32 (FIRST_CALL_TRANSACTION + 31): no arguments, boolean answer.
                case TRANSACTION_isSupportForceRecovery: {
                    boolean result = isSupportForceRecovery();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // isSupportRecovery and isWifiDiagEnabled each read one int level and answer with
                // a boolean.
                case TRANSACTION_isSupportRecovery: {
                    boolean result = isSupportRecovery(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                case TRANSACTION_isWifiDiagEnabled: {
                    boolean result = isWifiDiagEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Code 35: token only, boolean answer.
                case TRANSACTION_isWpa3SaeSupported: {
                    boolean result = isWpa3SaeSupported();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Two strings, read as ssid then bssid, the order the Proxy writes them.
                case TRANSACTION_netSDKConnectPrimaryWithBssid: {
                    boolean result = netSDKConnectPrimaryWithBssid(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Result list of strings. A null list comes back to the caller as null.
                case TRANSACTION_netSDKGetAvailableNetworkIdAndBssid: {
                    List<String> result = netSDKGetAvailableNetworkIdAndBssid();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                // Boolean first, then the int time, as the Proxy writes them.
                case TRANSACTION_netSDKSetIsDisableRoam: {
                    boolean result = netSDKSetIsDisableRoam(data.readBoolean(), data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // One int network id; void reply.
                case TRANSACTION_notifyConfigDeleted: {
                    notifyConfigDeleted(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // readStrongBinder yields a binder that reaches the caller's own object, so the
                // service may keep it and call back. The name string follows it.
                case TRANSACTION_registerHTMLViewerListener: {
                    registerHTMLViewerListener(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                }
                // Only the binder is read; no name goes with it.
                case TRANSACTION_registerMiTransferListener: {
                    registerMiTransferListener(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                }
                // No arguments; boolean answer, code 42.
                case TRANSACTION_reinstallDriverAndFw: {
                    boolean result = reinstallDriverAndFw();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // One string in, an int back.
                case TRANSACTION_removeMSCS: {
                    int result = removeMSCS(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Token only, boolean back, code 44.
                case TRANSACTION_sendCurrentWifiDigestInfo: {
                    boolean result = sendCurrentWifiDigestInfo();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // The url string comes first, then the boolean. The int result follows the marker.
                case TRANSACTION_sendHttpProbe: {
                    int result = sendHttpProbe(data.readString(), data.readBoolean());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // setAntHalf and setAntSwap each read one int and reply with the marker only.
                case TRANSACTION_setAntHalf: {
                    setAntHalf(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAntSwap: {
                    setAntSwap(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // One boolean in, a boolean back.
                case TRANSACTION_setApGcMode: {
                    boolean result = setApGcMode(data.readBoolean());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // One boolean in; void reply.
                case TRANSACTION_setCompatibleMode: {
                    setCompatibleMode(data.readBoolean());
                    reply.writeNoException();
                    return true;
                }
                // One int in, an int back.
                case TRANSACTION_setDbamMode: {
                    int result = setDbamMode(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // One int id in, a boolean back.
                case TRANSACTION_setHotSpotMacBlackListOffloadEnabled: {
                    boolean result = setHotSpotMacBlackListOffloadEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // No arguments, no result. setmiHotSpotVendorSpecific has the same empty layout
                // under code 65.
                case TRANSACTION_setHotSpotVendorSpecific: {
                    setHotSpotVendorSpecific();
                    reply.writeNoException();
                    return true;
                }
                // One int level and a void reply, while setLatencyLevelForP2pInterface below
                // answers with a boolean.
                case TRANSACTION_setLatencyLevel: {
                    setLatencyLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // One int level in, a boolean back.
                case TRANSACTION_setLatencyLevelForP2pInterface: {
                    boolean result = setLatencyLevelForP2pInterface(data.readInt());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Two ints, read value first and channel second, since Java evaluates the
                // arguments left to right.
                case TRANSACTION_setMonitorMode: {
                    int result = setMonitorMode(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The list arrives as null if the caller sent null.
                case TRANSACTION_setObservedAccessPionts: {
                    setObservedAccessPionts(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                }
                // One int read; void reply.
                case TRANSACTION_setP2PHCEnable: {
                    setP2PHCEnable(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // The interface name string is read before the boolean; boolean result.
                case TRANSACTION_setP2pPowerSave: {
                    boolean result = setP2pPowerSave(data.readString(), data.readBoolean());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // setPhyMode, setPollRssiIntervalMillis, setSARLimit and setSapAntHalf each read
                // one int and write only the marker.
                case TRANSACTION_setPhyMode: {
                    setPhyMode(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPollRssiIntervalMillis: {
                    setPollRssiIntervalMillis(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSARLimit: {
                    setSARLimit(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSapAntHalf: {
                    setSapAntHalf(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // One boolean in; void reply.
                case TRANSACTION_setSoftApEnable80211ax: {
                    setSoftApEnable80211ax(data.readBoolean());
                    reply.writeNoException();
                    return true;
                }
                // createIntArray reads the length the Proxy wrote and then that many ints. A
                // length of -1 gives null.
                case TRANSACTION_setWeakNetThreshold: {
                    setWeakNetThreshold(data.createIntArray());
                    reply.writeNoException();
                    return true;
                }
                // Same empty layout as setHotSpotVendorSpecific, under its own code.
                case TRANSACTION_setmiHotSpotVendorSpecific: {
                    setmiHotSpotVendorSpecific();
                    reply.writeNoException();
                    return true;
                }
                // One int level; void reply.
                case TRANSACTION_startNetDiag: {
                    startNetDiag(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // No argument and no result. The caller returns only after systemReady has run
                // here.
                case TRANSACTION_systemReady: {
                    systemReady();
                    reply.writeNoException();
                    return true;
                }
                // A typed Network, possibly null, then the boolean; boolean result.
                case TRANSACTION_tryRecoveryNetwork: {
                    boolean result = tryRecoveryNetwork(data.readTypedObject(Network.CREATOR), data.readBoolean());
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return true;
                }
                // Neither unregister call reads anything past the token.
                case TRANSACTION_unRegisterHTMLViewerListener: {
                    unRegisterHTMLViewerListener();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterMiTransferListener: {
                    unRegisterMiTransferListener();
                    reply.writeNoException();
                    return true;
                }
                // updateLatencyLevel and updateScanResults are void calls without arguments and
                // use the last two codes, 71 and 72.
                case TRANSACTION_updateLatencyLevel: {
                    updateLatencyLevel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateScanResults: {
                    updateScanResults();
                    reply.writeNoException();
                    return true;
                }
                // Any other code, including user codes above 72, goes to Binder.onTransact. That
                // handles system codes such as dump and returns false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation used when the service lives in another process. Each method
         * marshals its arguments, makes a blocking transact call and unmarshals the reply.
         */
        private static class Proxy implements IAmlMiuiWifiManager {
            private final IBinder mRemote;

            /**
             * Keeps the remote binder for its whole life, and every call goes through it.
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped binder, not this object, so passing the interface on hands over
             * the service's binder.
             */
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Pattern shared by the methods below: take two pooled Parcels, write the token and
             * the arguments, call transact with flags 0, then call readException before reading
             * any result.
             */
            @Override
            public boolean addHotSpotMacBlackListOffload(String p2pIndex) throws RemoteException {
                // Parcels come from a pool, and the finally block returns them to it even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(p2pIndex);
                    // Flags 0 makes this a two-way call: the thread waits here until the service's
                    // onTransact has run and replied.
                    mRemote.transact(Stub.TRANSACTION_addHotSpotMacBlackListOffload, data, reply, 0);
                    // Throws in this thread if the service reported an exception, so the boolean
                    // below is read only from a normal reply.
                    reply.readException();
                    // The return value is read before the finally block recycles the reply.
                    return reply.readBoolean();
                } finally {
                    // After recycling, both parcels belong to the pool again and must not be
                    // touched.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the five strings in parameter order, the order the Stub reads them back; an
             * int result follows.
             */
            @Override
            public int addMSCS(String interfaceName, String peerMac, String cmdId, String reqType, String strF) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(interfaceName);
                    data.writeString(peerMac);
                    data.writeString(cmdId);
                    data.writeString(reqType);
                    data.writeString(strF);
                    mRemote.transact(Stub.TRANSACTION_addMSCS, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same writes as addMSCS. Only TRANSACTION_changeMSCS routes the call to a different
             * method on the service side.
             */
            @Override
            public int changeMSCS(String interfaceName, String peerMac, String cmdId, String reqType, String strF) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(interfaceName);
                    data.writeString(peerMac);
                    data.writeString(cmdId);
                    data.writeString(reqType);
                    data.writeString(strF);
                    mRemote.transact(Stub.TRANSACTION_changeMSCS, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token and reads a boolean.
             */
            @Override
            public boolean clearHotSpotMacBlackListOffload() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearHotSpotMacBlackListOffload, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes one string. writeString accepts null, and the Stub reads it back as null.
             */
            @Override
            public boolean delHotSpotMacBlackListOffload(String p2pIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(p2pIndex);
                    mRemote.transact(Stub.TRANSACTION_delHotSpotMacBlackListOffload, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void call: nothing is read after readException, yet the reply is still needed to
             * bring a service-side exception back.
             */
            @Override
            public void discoverPeersOnTheFixedFreq(int fixFreq) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(fixFreq);
                    mRemote.transact(Stub.TRANSACTION_discoverPeersOnTheFixedFreq, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeTypedObject with flags 0 writes a marker and then the Network, or only the
             * marker for null.
             */
            @Override
            public int doNetworkAnls(Network network) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(network, 0);
                    mRemote.transact(Stub.TRANSACTION_doNetworkAnls, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; boolean reply.
             */
            @Override
            public boolean enableDataStallDetection() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enableDataStallDetection, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean before the list, the order the Stub reads them.
             */
            @Override
            public void enableOrdisableDnss(boolean enableOrNot, List<String> dnses) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(enableOrNot);
                    data.writeStringList(dnses);
                    mRemote.transact(Stub.TRANSACTION_enableOrdisableDnss, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One boolean out; no result.
             */
            @Override
            public void enablePowerSave(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(enabled);
                    mRemote.transact(Stub.TRANSACTION_enablePowerSave, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments. Returns once the service's factoryReset has returned or its exception
             * has been rethrown here.
             */
            @Override
            public void factoryReset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_factoryReset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Both typed objects are written with flags 0, Network first, then the Bundle.
             */
            @Override
            public boolean forceRecovery(Network network, Bundle parmeter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(network, 0);
                    data.writeTypedObject(parmeter, 0);
                    mRemote.transact(Stub.TRANSACTION_forceRecovery, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int out; void reply.
             */
            @Override
            public void forceSetLatencyLevel(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_forceSetLatencyLevel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createTypedArrayList builds a new ArrayList of WifiClient from the reply, or returns
             * null when the service returned null.
             */
            @Override
            public List<WifiClient> getConnectedWifiClient() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getConnectedWifiClient, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(WifiClient.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * readHashMap rebuilds the map with the class loader of Proxy, which Parcel uses to
             * load value classes by name.
             */
            @Override
            public Map getMatchingPasspointConfigsForPasspointR1Providers(List<PasspointR1Provider> allPasspointProviders) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(allPasspointProviders);
                    mRemote.transact(Stub.TRANSACTION_getMatchingPasspointConfigsForPasspointR1Providers, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Scan results go out as a typed list, and the result map is read as in the method
             * above.
             */
            @Override
            public Map getMatchingPasspointR1Providers(List<ScanResult> scanResults) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(scanResults);
                    mRemote.transact(Stub.TRANSACTION_getMatchingPasspointR1Providers, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createStringArrayList returns a new list, or null when the service wrote null.
             */
            @Override
            public List<String> getObservedAccessPionts() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getObservedAccessPionts, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The result is rebuilt through WlanLinkLayerQoE.CREATOR and may be null.
             */
            @Override
            public WlanLinkLayerQoE getQoEByAvailableIfaceName(String ifaceName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ifaceName);
                    mRemote.transact(Stub.TRANSACTION_getQoEByAvailableIfaceName, data, reply, 0);
                    reply.readException();
                    return reply.readTypedObject(WlanLinkLayerQoE.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The type string goes out, and a Bundle comes back through Bundle.CREATOR, possibly
             * null.
             */
            @Override
            public Bundle getRouterParserResult(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    mRemote.transact(Stub.TRANSACTION_getRouterParserResult, data, reply, 0);
                    reply.readException();
                    return reply.readTypedObject(Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; readString may return null.
             */
            @Override
            public String getSelfRecoveryVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSelfRecoveryVersion, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; int reply.
             */
            @Override
            public int hasAvailableNetwork() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasAvailableNetwork, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The list is written before the boolean, matching the Stub's reads.
             */
            @Override
            public void ignoreApsForScanObserver(List<String> bssids, boolean ignore) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(bssids);
                    data.writeBoolean(ignore);
                    mRemote.transact(Stub.TRANSACTION_ignoreApsForScanObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 23: token only, boolean reply.
             */
            @Override
            public boolean isCurrentAPLowRssi() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isCurrentAPLowRssi, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 24: token only, boolean reply.
             */
            @Override
            public boolean isGameMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isGameMode, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 25: token only, boolean reply.
             */
            @Override
            public boolean isNetDiagEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isNetDiagEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 26; same layout as isP2pMloEnabled, code 27, below.
             */
            @Override
            public boolean isP2p160mEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isP2p160mEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isP2pMloEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isP2pMloEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null Network is sent as the null marker alone.
             */
            @Override
            public boolean isRecoveryOngoing(Network network) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(network, 0);
                    mRemote.transact(Stub.TRANSACTION_isRecoveryOngoing, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 29: token only, boolean reply.
             */
            @Override
            public boolean isSapBlacklistOffloadSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSapBlacklistOffloadSupport, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 30: token only, boolean reply.
             */
            @Override
            public boolean isSapDisabledInForbiddenCountry() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSapDisabledInForbiddenCountry, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int band out, a boolean back.
             */
            @Override
            public boolean isSapSupportedBand(int band) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(band);
                    mRemote.transact(Stub.TRANSACTION_isSapSupportedBand, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 32: token only, boolean reply.
             */
            @Override
            public boolean isSupportForceRecovery() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportForceRecovery, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int level; boolean reply, the same layout as isWifiDiagEnabled below.
             */
            @Override
            public boolean isSupportRecovery(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_isSupportRecovery, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int level out, a boolean back.
             */
            @Override
            public boolean isWifiDiagEnabled(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_isWifiDiagEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 35: token only, boolean reply.
             */
            @Override
            public boolean isWpa3SaeSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isWpa3SaeSupported, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * ssid is written before bssid, the order the Stub reads them.
             */
            @Override
            public boolean netSDKConnectPrimaryWithBssid(String ssid, String bssid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(ssid);
                    data.writeString(bssid);
                    mRemote.transact(Stub.TRANSACTION_netSDKConnectPrimaryWithBssid, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; a new string list comes back, or null.
             */
            @Override
            public List<String> netSDKGetAvailableNetworkIdAndBssid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_netSDKGetAvailableNetworkIdAndBssid, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean is written before the int time.
             */
            @Override
            public boolean netSDKSetIsDisableRoam(boolean disable, int time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(disable);
                    data.writeInt(time);
                    mRemote.transact(Stub.TRANSACTION_netSDKSetIsDisableRoam, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int network id; void reply.
             */
            @Override
            public void notifyConfigDeleted(int netId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(netId);
                    mRemote.transact(Stub.TRANSACTION_notifyConfigDeleted, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeStrongBinder sends a reference to the caller's binder, so the service can call
             * back into it. The name string follows.
             */
            @Override
            public void registerHTMLViewerListener(IBinder binder, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binder);
                    data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_registerHTMLViewerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the binder is written.
             */
            @Override
            public void registerMiTransferListener(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binder);
                    mRemote.transact(Stub.TRANSACTION_registerMiTransferListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 42: token only, boolean reply.
             */
            @Override
            public boolean reinstallDriverAndFw() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reinstallDriverAndFw, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One string out, an int back.
             */
            @Override
            public int removeMSCS(String command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    mRemote.transact(Stub.TRANSACTION_removeMSCS, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 44: token only, boolean reply.
             */
            @Override
            public boolean sendCurrentWifiDigestInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_sendCurrentWifiDigestInfo, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The url string, then the boolean; an int comes back.
             */
            @Override
            public int sendHttpProbe(String url, boolean isHttps) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeBoolean(isHttps);
                    mRemote.transact(Stub.TRANSACTION_sendHttpProbe, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int; void reply.
             */
            @Override
            public void setAntHalf(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setAntHalf, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int; void reply, same layout as setAntHalf.
             */
            @Override
            public void setAntSwap(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setAntSwap, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One boolean out, a boolean back.
             */
            @Override
            public boolean setApGcMode(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(enable);
                    mRemote.transact(Stub.TRANSACTION_setApGcMode, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One boolean out; void reply.
             */
            @Override
            public void setCompatibleMode(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(value);
                    mRemote.transact(Stub.TRANSACTION_setCompatibleMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int out, an int back.
             */
            @Override
            public int setDbamMode(int band) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(band);
                    mRemote.transact(Stub.TRANSACTION_setDbamMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int id out, a boolean back.
             */
            @Override
            public boolean setHotSpotMacBlackListOffloadEnabled(int wifiID) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(wifiID);
                    mRemote.transact(Stub.TRANSACTION_setHotSpotMacBlackListOffloadEnabled, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; void reply.
             */
            @Override
            public void setHotSpotVendorSpecific() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setHotSpotVendorSpecific, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int level; void reply.
             */
            @Override
            public void setLatencyLevel(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_setLatencyLevel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int level out, a boolean back.
             */
            @Override
            public boolean setLatencyLevelForP2pInterface(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_setLatencyLevelForP2pInterface, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Two ints, value then channel; an int result.
             */
            @Override
            public int setMonitorMode(int value, int channel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    data.writeInt(channel);
                    mRemote.transact(Stub.TRANSACTION_setMonitorMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A string list, written as length -1 when null.
             */
            @Override
            public void setObservedAccessPionts(List<String> aps) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(aps);
                    mRemote.transact(Stub.TRANSACTION_setObservedAccessPionts, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int; void reply.
             */
            @Override
            public void setP2PHCEnable(int enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enable);
                    mRemote.transact(Stub.TRANSACTION_setP2PHCEnable, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The interface name string, then the boolean; a boolean result.
             */
            @Override
            public boolean setP2pPowerSave(String groupIfName, boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(groupIfName);
                    data.writeBoolean(enable);
                    mRemote.transact(Stub.TRANSACTION_setP2pPowerSave, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int band; void reply.
             */
            @Override
            public void setPhyMode(int band) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(band);
                    mRemote.transact(Stub.TRANSACTION_setPhyMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int interval; void reply.
             */
            @Override
            public void setPollRssiIntervalMillis(int newPollIntervalMillis) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(newPollIntervalMillis);
                    mRemote.transact(Stub.TRANSACTION_setPollRssiIntervalMillis, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int band; void reply.
             */
            @Override
            public void setSARLimit(int band) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(band);
                    mRemote.transact(Stub.TRANSACTION_setSARLimit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int; void reply.
             */
            @Override
            public void setSapAntHalf(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setSapAntHalf, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One boolean; void reply.
             */
            @Override
            public void setSoftApEnable80211ax(boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBoolean(value);
                    mRemote.transact(Stub.TRANSACTION_setSoftApEnable80211ax, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeIntArray writes the length and then each int, or -1 for a null array.
             */
            @Override
            public void setWeakNetThreshold(int[] wifiConfig) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeIntArray(wifiConfig);
                    mRemote.transact(Stub.TRANSACTION_setWeakNetThreshold, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 65: token only, void reply.
             */
            @Override
            public void setmiHotSpotVendorSpecific() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_setmiHotSpotVendorSpecific, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int level; void reply.
             */
            @Override
            public void startNetDiag(int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(level);
                    mRemote.transact(Stub.TRANSACTION_startNetDiag, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only. Returns after the service's systemReady has run.
             */
            @Override
            public void systemReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_systemReady, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A typed Network, possibly null, then the boolean; a boolean result.
             */
            @Override
            public boolean tryRecoveryNetwork(Network network, boolean force) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(network, 0);
                    data.writeBoolean(force);
                    mRemote.transact(Stub.TRANSACTION_tryRecoveryNetwork, data, reply, 0);
                    reply.readException();
                    return reply.readBoolean();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; void reply.
             */
            @Override
            public void unRegisterHTMLViewerListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unRegisterHTMLViewerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token only; void reply.
             */
            @Override
            public void unRegisterMiTransferListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unRegisterMiTransferListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 71: token only, void reply.
             */
            @Override
            public void updateLatencyLevel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateLatencyLevel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Code 72, the highest in use: token only, void reply.
             */
            @Override
            public void updateScanResults() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateScanResults, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
