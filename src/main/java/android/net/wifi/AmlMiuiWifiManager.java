/*
 * Wraps a binder service interface, IAmlMiuiWifiManager, in a client-side class whose instance
 * methods each forward one call, with the same arguments in the same order, to the service and
 * hand back any result. Most wrappers check the service field first; if it is null they log an
 * error and return a fixed fallback: false for booleans, -1 for ints, null for objects, and
 * nothing for void methods. A RemoteException from any call is never turned into a fallback; it is
 * converted into an unchecked exception with rethrowFromSystemServer. One static helper maps an
 * RSSI reading to a signal level without touching the service. The constructor must receive a
 * non-null service.
 */
package android.net.wifi;

import android.net.Network;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class AmlMiuiWifiManager {
    /**
     * Log tag for every null-service message in this class.
     */
    private static final String TAG = "AmlMiuiWifiManager";

    /**
     * Upper RSSI bound for calculateSignalLevel: a reading at or above it gets the top level.
     */
    private static final int MAX_RSSI = -65;
    /**
     * Lower RSSI bound: a reading at or below it gets level 0, and readings in between are scaled
     * across the 35-unit span up to MAX_RSSI.
     */
    private static final int MIN_RSSI = -100;

    /**
     * Not read anywhere inside this class; it is only exposed as a public constant.
     */
    public static final String SERVICE_NAME = "AmlMiuiWifiService";

    /**
     * The constructor never leaves this null. Because it is package-private and not final, code in
     * android.net.wifi can still reassign it, and that is the case the null checks in most
     * wrappers handle.
     */
    IAmlMiuiWifiManager mService;

    /**
     * Rejects a null service at construction, so a missing binder shows up here as
     * IllegalArgumentException rather than as silent fallbacks on later calls.
     */
    public AmlMiuiWifiManager(IAmlMiuiWifiManager service) {
        if (service != null) {
            mService = service;
        } else {
            throw new IllegalArgumentException("missing IAmlMiuiWifiManager");
        }
    }

    /**
     * Maps rssi linearly onto 0 through numLevels - 1 and clamps at both bounds. With numLevels 1
     * every input yields 0, because the top branch returns numLevels - 1 and outputRange is 0.
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        } else {
            // inputRange is -65 minus -100, which is 35. Both ranges are floats so the
            // multiply-then-divide keeps its fraction until the final cast.
            float inputRange = (MAX_RSSI - MIN_RSSI);
            float outputRange = (numLevels - 1);
            // The cast truncates, and the value here is never negative. Example with numLevels 5:
            // rssi -80 gives 20 * 4 / 35 = 2.28, so level 2; rssi -66 gives 34 * 4 / 35 = 3.88, so
            // level 3, and only -65 or stronger reaches level 4.
            return (int) ((float)(rssi - MIN_RSSI) * outputRange / inputRange);
        }
    }

    /**
     * Returns false both when the service reports failure and when mService is null, so the return
     * value cannot tell the two apart; the log line is the only trace of the null case.
     */
    public boolean addHotSpotMacBlackListOffload(String p2pIndex) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.addHotSpotMacBlackListOffload(p2pIndex);
            }
            return ret;
        } catch (RemoteException e) {
            // rethrowFromSystemServer yields an unchecked exception. The throw keyword lets the
            // compiler accept this catch block as ending the method without a return, and callers
            // need not declare RemoteException.
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The five strings are not parsed or validated here. -1 is the local fallback when no service
     * is set, so a -1 coming from the service itself looks the same to the caller.
     */
    public int addMSCS(String interfaceName,
                String peerMac, String cmdId,
                String reqType, String strF) {
        int ret = -1;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.addMSCS(interfaceName, peerMac, cmdId, reqType, strF);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Same argument shape and -1 fallback as addMSCS. This class enforces no order between add,
     * change and remove, so any such rule rests with the service.
     */
    public int changeMSCS(String interfaceName,
                String peerMac, String cmdId,
                String reqType, String strF) {
        int ret = -1;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.changeMSCS(interfaceName, peerMac, cmdId, reqType, strF);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Takes no arguments. A false result means either that the service returned false or that no
     * service was set.
     */
    public boolean clearHotSpotMacBlackListOffload() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.clearHotSpotMacBlackListOffload();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Counterpart to addHotSpotMacBlackListOffload, keyed by the same kind of string. Null or
     * duplicate keys are passed on untouched, so their handling rests with the service.
     */
    public boolean delHotSpotMacBlackListOffload(String p2pIndex) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.delHotSpotMacBlackListOffload(p2pIndex);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * A void wrapper: when the service is null it only logs, so the caller gets no signal that
     * nothing was sent. The frequency is forwarded without a range check.
     */
    public void discoverPeersOnTheFixedFreq(int fixFreq) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.discoverPeersOnTheFixedFreq(fixFreq);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The Network object is forwarded as given. The -1 fallback shares its value with any -1 the
     * service may return.
     */
    public int doNetworkAnls(Network network) {
        int ret = -1;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.doNetworkAnls(network);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Takes no parameters and defaults to false when no service is set.
     */
    public boolean enableDataStallDetection() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.enableDataStallDetection();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The flag and the list travel in one call. This wrapper does not inspect the list, so a null
     * or empty list reaches the service call unchanged.
     */
    public void enableOrdisableDnss(boolean enableOrNot, List<String> dnses) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.enableOrdisableDnss(enableOrNot, dnses);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The boolean is forwarded as given. No state is kept here, so repeated calls with the same
     * value each reach the service.
     */
    public void enablePowerSave(boolean enabled) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.enablePowerSave(enabled);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Void and argument-free, so the caller receives no confirmation; only a RemoteException or
     * the null-service log reveals a problem.
     */
    public void factoryReset() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.factoryReset();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The Bundle is forwarded without inspection, and false is returned when no service is set.
     */
    public boolean forceRecovery(Network network, Bundle parmeter) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.forceRecovery(network, parmeter);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * One of three latency calls (forceSetLatencyLevel, setLatencyLevel, updateLatencyLevel). Each
     * forwards independently, and this class stores no level, so any relation between them lives
     * in the service.
     */
    public void forceSetLatencyLevel(int level) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.forceSetLatencyLevel(level);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The fallback is null, not an empty list, so callers must null-check before iterating.
     */
    public List<WifiClient> getConnectedWifiClient() {
        List<WifiClient> ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.getConnectedWifiClient();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The raw Map return type means key and value types are not checked at compile time, so
     * callers cast entries themselves; the fallback is null.
     */
    public Map getMatchingPasspointConfigsForPasspointR1Providers(List<PasspointR1Provider> allPasspointProviders) {
        Map ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.getMatchingPasspointConfigsForPasspointR1Providers(allPasspointProviders);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The scan results are forwarded as given. As with the sibling method, the result is a raw Map
     * that is null when no service is set.
     */
    public Map getMatchingPasspointR1Providers(List<ScanResult> scanResults) {
        Map ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.getMatchingPasspointR1Providers(scanResults);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Pairs with setObservedAccessPionts. Both go straight to the service, and nothing is cached
     * here, so a read always reflects the service's answer.
     */
    public List<String> getObservedAccessPionts() {
        List<String> ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.getObservedAccessPionts();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The interface name is forwarded as given; null is returned when no service is set.
     */
    public WlanLinkLayerQoE getQoEByAvailableIfaceName(String ifaceName) {
        WlanLinkLayerQoE ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.getQoEByAvailableIfaceName(ifaceName);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Calls the service with no null guard. It relies on the constructor's non-null guarantee and
     * returns the service's Bundle unchanged.
     */
    public Bundle getRouterParserResult(String type) {
        try {
            return (mService.getRouterParserResult(type));
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Null is the fallback, so callers must handle a missing string.
     */
    public String getSelfRecoveryVersion() {
        String ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.getSelfRecoveryVersion();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Returns the service's int as is, or -1 when no service is set.
     */
    public int hasAvailableNetwork() {
        int ret = -1;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.hasAvailableNetwork();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The list and the flag are forwarded together; the wrapper does not deduplicate or validate
     * the BSSID strings.
     */
    public void ignoreApsForScanObserver(List<String> bssids, boolean ignore) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.ignoreApsForScanObserver(bssids, ignore);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Defaults to false, so "not low" and "no service" look the same to a caller.
     */
    public boolean isCurrentAPLowRssi() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isCurrentAPLowRssi();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Defaults to false when no service is set.
     */
    public boolean isGameMode() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isGameMode();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Defaults to false when no service is set; startNetDiag is the related setter-style call, and
     * neither keeps state here.
     */
    public boolean isNetDiagEnabled() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isNetDiagEnabled();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Direct call without the null guard, relying on the constructor's non-null check; the boolean
     * comes straight from the service.
     */
    public boolean isP2p160mEnabled() {
        try {
            return (mService.isP2p160mEnabled());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Same unguarded pattern as isP2p160mEnabled.
     */
    public boolean isP2pMloEnabled() {
        try {
            return (mService.isP2pMloEnabled());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * A caller polling this gets false both when no recovery is running and when no service is
     * set.
     */
    public boolean isRecoveryOngoing(Network network) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isRecoveryOngoing(network);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean isSapBlacklistOffloadSupport() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isSapBlacklistOffloadSupport();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The only wrapper that logs at warning level and returns early instead of assigning a local;
     * its null-service result is still false.
     */
    public boolean isSapDisabledInForbiddenCountry() {
        try {
            if (mService == null) {
                Log.w(TAG, "mService is null");
                return false;
            }
            return mService.isSapDisabledInForbiddenCountry();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The band int is forwarded without a range check, and false is the fallback.
     */
    public boolean isSapSupportedBand(int band) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isSapSupportedBand(band);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Defaults to false; pairs with forceRecovery, which also falls back to false.
     */
    public boolean isSupportForceRecovery() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isSupportForceRecovery();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The level is forwarded unchanged, and false is returned when no service is set.
     */
    public boolean isSupportRecovery(int level) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isSupportRecovery(level);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Same level-taking pattern and false fallback as isSupportRecovery.
     */
    public boolean isWifiDiagEnabled(int level) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isWifiDiagEnabled(level);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Defaults to false when no service is set.
     */
    public boolean isWpa3SaeSupported() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.isWpa3SaeSupported();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The ssid and bssid are forwarded in that order, and false is returned when no service is
     * set.
     */
    public boolean netSDKConnectPrimaryWithBssid(String ssid, String bssid) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.netSDKConnectPrimaryWithBssid(ssid, bssid);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The fallback is null rather than an empty list.
     */
    public List<String> netSDKGetAvailableNetworkIdAndBssid() {
        List<String> ret = null;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.netSDKGetAvailableNetworkIdAndBssid();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The time int is forwarded with no unit conversion or range check here.
     */
    public boolean netSDKSetIsDisableRoam(boolean disable, int time) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.netSDKSetIsDisableRoam(disable, time);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The network id is forwarded unchanged; the wrapper is void, so there is no acknowledgement.
     */
    public void notifyConfigDeleted(int netId) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.notifyConfigDeleted(netId);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The binder and name are forwarded as given. unRegisterHTMLViewerListener takes no binder,
     * and this class keeps no record of what was registered.
     */
    public void registerHTMLViewerListener(IBinder binder, String name) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.registerHTMLViewerListener(binder, name);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The binder is forwarded as given. unRegisterMiTransferListener takes no argument, so nothing
     * here links the two calls.
     */
    public void registerMiTransferListener(IBinder binder) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.registerMiTransferListener(binder);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Returns the service's boolean, or false when no service is set.
     */
    public boolean reinstallDriverAndFw() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.reinstallDriverAndFw();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Takes a single command string, unlike addMSCS and changeMSCS, which take five; -1 is the
     * fallback.
     */
    public int removeMSCS(String command) {
        int ret = -1;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.removeMSCS(command);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Returns false when no service is set.
     */
    public boolean sendCurrentWifiDigestInfo() {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.sendCurrentWifiDigestInfo();
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Unguarded direct call. The url and the isHttps flag are forwarded, and the service's int is
     * returned unchanged.
     */
    public int sendHttpProbe(String url, boolean isHttps) {
        try {
            return (mService.sendHttpProbe(url, isHttps));
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The int is forwarded without validation.
     */
    public void setAntHalf(int value) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setAntHalf(value);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Same forwarding pattern as setAntHalf.
     */
    public void setAntSwap(int value) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setAntSwap(value);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Returns false when no service is set.
     */
    public boolean setApGcMode(boolean enable) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.setApGcMode(enable);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setCompatibleMode(boolean value) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setCompatibleMode(value);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Takes a band int and returns the service's int, or -1 when no service is set.
     */
    public int setDbamMode(int band) {
        int ret = -1;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.setDbamMode(band);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The int id is forwarded unchanged, with false as the fallback.
     */
    public boolean setHotSpotMacBlackListOffloadEnabled(int wifiID) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.setHotSpotMacBlackListOffloadEnabled(wifiID);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * A guarded void call, whereas setmiHotSpotVendorSpecific below calls the service without a
     * null check.
     */
    public void setHotSpotVendorSpecific() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setHotSpotVendorSpecific();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setLatencyLevel(int level) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setLatencyLevel(level);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean setLatencyLevelForP2pInterface(int level) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.setLatencyLevelForP2pInterface(level);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Unguarded direct call; both ints are forwarded and the service's int is returned.
     */
    public int setMonitorMode(int value, int channel) {
        try {
            return (mService.setMonitorMode(value, channel));
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The list is forwarded as given; getObservedAccessPionts reads back through the service, not
     * from this class.
     */
    public void setObservedAccessPionts(List<String> aps) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setObservedAccessPionts(aps);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The enable value is an int rather than a boolean and is passed through without mapping.
     */
    public void setP2PHCEnable(int enable) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setP2PHCEnable(enable);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The interface name and flag are forwarded, with false as the fallback.
     */
    public boolean setP2pPowerSave(String groupIfName, boolean enable) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.setP2pPowerSave(groupIfName, enable);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setPhyMode(int band) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setPhyMode(band);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The interval is forwarded without a lower or upper bound here, so zero or negative values
     * reach the service unchanged.
     */
    public void setPollRssiIntervalMillis(int newPollIntervalMillis) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setPollRssiIntervalMillis(newPollIntervalMillis);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The band int is forwarded as given.
     */
    public void setSARLimit(int band) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setSARLimit(band);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Forwards the int like setAntHalf, but to a separate service method.
     */
    public void setSapAntHalf(int value) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setSapAntHalf(value);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The boolean is forwarded as given.
     */
    public void setSoftApEnable80211ax(boolean value) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.setSoftApEnable80211ax(value);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Unguarded direct call. The int array is handed to the service without length or content
     * checks.
     */
    public void setWeakNetThreshold(int[] wifiConfig) {
        try {
            mService.setWeakNetThreshold(wifiConfig);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Unguarded, unlike setHotSpotVendorSpecific above.
     */
    public void setmiHotSpotVendorSpecific() {
        try {
            mService.setmiHotSpotVendorSpecific();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The level is forwarded unchanged; isNetDiagEnabled is queried separately through the
     * service.
     */
    public void startNetDiag(int level) {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.startNetDiag(level);
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * A void notification with no arguments; this class enforces no ordering against the other
     * calls.
     */
    public void systemReady() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.systemReady();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The network and force flag are forwarded, and false is returned when no service is set.
     */
    public boolean tryRecoveryNetwork(Network network, boolean force) {
        boolean ret = false;
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                ret = mService.tryRecoveryNetwork(network, force);
            }
            return ret;
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * No argument, so the service alone decides which listener is removed.
     */
    public void unRegisterHTMLViewerListener() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.unRegisterHTMLViewerListener();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * No argument, mirroring unRegisterHTMLViewerListener.
     */
    public void unRegisterMiTransferListener() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.unRegisterMiTransferListener();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void updateLatencyLevel() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.updateLatencyLevel();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * A void trigger with no result; callers read scan-related data through other calls.
     */
    public void updateScanResults() {
        try {
            if (mService == null) {
                Log.e(TAG, "mService is null");
            } else {
                mService.updateScanResults();
            }
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

}
