/*
 * Wraps a binder interface to a service that manages a second ("slave") Wi-Fi connection next to
 * the primary one. Each call is logged and forwarded to the held IAmlSlaveWifiManager. Failures
 * are handled in two ways. Most forwards turn a RemoteException into a runtime exception via
 * rethrowFromSystemServer. The two BSSID connect calls, the state query, the dual-Wi-Fi support
 * probes and setAmlSlaveWifiEnabled instead catch every Exception, print it and return a fallback.
 * Only getAutoDisableDefault and isCombineBandHbsSupport work without the service.
 */
package android.net.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Network;
import android.os.RemoteException;
import android.util.Log;

public class AmlSlaveWifiManager {
   public static final String AML_NETWORK_SLAVE_STATE_CHANGED_ACTION =
            "android.net.wifi.AML_NETWORK_SLAVE_STATE_CHANGE";
   public static final String AML_WIFI_SLAVE_STATE_CHANGED_ACTION =
            "android.net.wifi.AML_WIFI_SLAVE_STATE_CHANGE";
    /**
     * These state codes evaluate to 15, 17 and 18. UNKNOWN (18) is also what getSlaveWifiState
     * returns when the call throws, so a failed call and a reported unknown state look the same.
     */
    public static final int WIFI_SLAVE_STATE_DISABLED = 5 + 10;
    public static final int WIFI_SLAVE_STATE_ENABLED = 7 + 10;
    public static final int WIFI_SLAVE_STATE_UNKNOWN = 8 + 10;
    public static final String SERVICE_NAME = "AmlSlaveWifiService";
    private static final String TAG = "AmlSlaveWifiManager";
    /**
     * The constructor rejects null, so the methods below dereference this without checking.
     */
    IAmlSlaveWifiManager mService;

    public AmlSlaveWifiManager(IAmlSlaveWifiManager service) {
        if (service != null) {
            mService = service;
        } else {
            throw new IllegalArgumentException("missing " + IAmlSlaveWifiManager.class.getSimpleName());
        }
    }

    /**
     * Looks the integer up by resource name at runtime rather than through a compiled id. If the
     * resource is absent, getIdentifier yields 0 and getInteger then throws. A null context also
     * throws. The empty catch turns every such case into the default 0.
     */
    public static int getAutoDisableDefault(Context context) {
       try {
           String resource = "config_slave_wifi_auto_disable_default";
           int value = context.getResources()
                              .getInteger(
                                      context.getResources()
                                      .getIdentifier(resource, "integer", "android.miui"));
           return value;
       } catch (Exception e) {
       }
       return 0;
    }

    /**
     * The int is forwarded as the service's second argument, which the interface declares as
     * netId. Failures are printed and swallowed, so the caller gets no sign that the request was
     * not sent.
     */
    public void connectToPrimaryApWithBssid(WifiConfiguration config, int type, String bssid) {
        Log.d(TAG, "connectToPrimaryApWithBssid");
        try {
            mService.connectToPrimaryApWithBssid(config, type, bssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a null configuration with the network id. The other overload sends a configuration
     * with -1 instead, so the service receives either a saved network id or a configuration.
     */
    public void connectToSlaveAp(int netId) {
        Log.d(TAG, "connect to " + netId + " as a slave wifi network");
        try {
            mService.connectToSlaveAp(null, netId);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void connectToSlaveAp(WifiConfiguration config) {
        Log.d(TAG, "connectToSlaveAp");
        try {
            mService.connectToSlaveAp(config, -1);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void connectToSlaveApWithBssid(WifiConfiguration config, int type, String bssid) {
        Log.d(TAG, "connectToSlaveAp with bssid");
        try {
            mService.connectToSlaveApWithBssid(config, type, bssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean disconnectSlaveWifi() {
        Log.d(TAG, "disconnectSlaveWifi ");
        try {
            return mService.disconnectSlaveWifi();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public DhcpInfo getSlaveDhcpInfo() {
        Log.d(TAG, "getSlaveDhcpInfo");
        try {
            return mService.getSlaveDhcpInfo();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public Network getSlaveWifiCurrentNetwork() {
        Log.d(TAG, "getSlaveWifiCurrentNetwork");
        try {
            return mService.getSlaveWifiCurrentNetwork();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Any exception, a RemoteException included, is printed and mapped to WIFI_SLAVE_STATE_UNKNOWN
     * rather than thrown.
     */
    public int getSlaveWifiState() {
        Log.d(TAG, "getSlaveWifiState");
        try {
            return mService.getSlaveWifiState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WIFI_SLAVE_STATE_UNKNOWN;
    }

    public WifiInfo getWifiSlaveConnectionInfo() {
        Log.d(TAG, "getWifiSlaveConnectionInfo");
        try {
            return mService.getWifiSlaveConnectionInfo();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    // Both frequencies must be 5 GHz, one in the lower part (<= 5320) and the other in the upper part (>= 5500).
    public boolean isCombineBandHbsSupport(int freq1, int freq2) {
        // Example: 5200 and 5745 pass this check and the next one (5200 <= 5320, 5745 >= 5500),
        // giving true. 2437 fails here. 5200 and 5300 are both in the lower part and fall through
        // to false. 5400 satisfies neither side.
        if (freq1 < 5180 || freq2 < 5180) {
            return false;
        }
        if ((freq1 <= 5320 && freq2 >= 5500) || (freq2 <= 5320 && freq1 >= 5500)) {
            return true;
        }
        return false;
    }

    public boolean isMloBothActive() {
        try {
            return mService.isMloBothActive();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Only 17 counts as enabled, so a failed state query (18) reads as not enabled.
     */
    public boolean isSlaveWifiEnabled() {
        return getSlaveWifiState() == WIFI_SLAVE_STATE_ENABLED;
    }

    /**
     * Returns false on any exception, so an unreachable service reads as unsupported instead of
     * throwing to the caller.
     */
    public boolean isSupportDualWifi() {
        try {
            return mService.isSupportDualWifi();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSupportManuallyConnect() {
        try {
            return mService.isSupportManuallyConnect();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * The int is forwarded unchanged. A false result covers both a service refusal and any
     * exception.
     */
    public boolean setAmlSlaveWifiEnabled(int setState) {
        Log.d(TAG, "setAmlSlaveWifiEnabled: " + setState);
        try {
            return mService.setAmlSlaveWifiEnabled(setState);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean supportDbsDualWifi() {
        try {
            return mService.supportDbsDualWifi();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean supportHbsDualWifi() {
        try {
            return mService.supportHbsDualWifi();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void systemReady() {
        try {
            mService.systemReady();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
