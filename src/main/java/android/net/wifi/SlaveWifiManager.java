/*
 * Client-side wrapper for a slave Wi-Fi connection. Each remote call forwards to the
 * ISlaveWifiManager binder service held in mService and returns its answer unchanged, and a
 * RemoteException is rethrown as an unchecked exception. Most connection and state calls log
 * first; the capability queries don't. The Context only supplies the calling package name, and
 * getAutoDisableDefault is a static resource lookup that needs no service. The public constants
 * name broadcast actions, intent extras and state codes for callers.
 */
package android.net.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Network;
import android.os.RemoteException;
import android.util.Log;

public class SlaveWifiManager {
    /**
     * The action and extra strings are broadcast names and intent extra keys for callers; nothing
     * in this class sends or reads them.
     */
    public static final String ACTION_WIFI_CONNECTION_FAILURE = "miui.intent.action.wifi.WIFI_SLAVE_CONNECTION_FAILURE";
    public static final String ENABLE_AUTO_DISABLE = "wifi_slave_auto_disable";
    public static final String EXTRA_NETWORK_INFO = "networkInfo";
    public static final String EXTRA_NEW_RSSI = "newRssi";
    public static final String EXTRA_PREVIOUS_WIFI_STATE = "previous_wifi_state";
    public static final String EXTRA_WIFI_CURRENT_NETWORK = "wifi_current_network";
    public static final String EXTRA_WIFI_INFO = "wifiInfo";
    public static final String EXTRA_WIFI_NETWORK_INFO = "wifi_network_info";
    public static final String EXTRA_WIFI_STATE = "wifi_state";
    /**
     * SUCCESS and FAILED are result codes exposed to callers; no method in this class returns
     * them.
     */
    public static final int FAILED = 2;
    public static final String LINK_CONFIGURATION_CHANGED_ACTION = "android.net.wifi.SLAVE_LINK_CONFIGURATION_CHANGED";
    public static final String NETWORK_SLAVE_STATE_CHANGED_ACTION = "android.net.wifi.SLAVE_STATE_CHANGE";
    public static final String RSSI_CHANGED_ACTION = "android.net.wifi.SLAVE_RSSI_CHANGED";
    public static final String SERVICE_NAME = "SlaveWifiService";
    public static final int SUCCESS = 1;
    public static final String SUPPLICANT_CONNECTION_CHANGE_ACTION = "android.net.wifi.supplicant.SLAVE_CONNECTION_CHANGE";
    public static final String TENCENT_NETWORK_SLAVE_STATE_CHANGED_ACTION = "android.net.vicewifi.STATE_CHANGE";
    public static final String TENCENT_RSSI_CHANGED_ACTION = "android.net.vicewifi.RSSI_CHANGED";
    public static final String TEST_ENABLE_AUTO_DISABLE = "test_wifi_slave_auto_disable";
    public static final String WIFI_SLAVE_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_SLAVE_STATE_CHANGED";
    /**
     * The slave state codes run from 14 to 18; isSlaveWifiEnabled treats only 17 as enabled.
     */
    public static final int WIFI_SLAVE_STATE_DISABLED = 15;
    public static final int WIFI_SLAVE_STATE_DISABLING = 14;
    public static final int WIFI_SLAVE_STATE_ENABLED = 17;
    public static final int WIFI_SLAVE_STATE_ENABLING = 16;
    public static final int WIFI_SLAVE_STATE_UNKNOWN = 18;
    private static final String TAG = "SlaveWifiManager";
    /**
     * Binder proxy that every remote call goes through; the constructor guarantees it starts out
     * non-null.
     */
    ISlaveWifiManager mService;
    /**
     * Read only by setWifiSlaveEnabled and reconnectSlaveWifi for the package name; it may be
     * null, because the constructor doesn't check it.
     */
    private Context mContext;

    /**
     * Fails fast with IllegalArgumentException on a null service, so later calls can't hit a
     * NullPointerException on mService.
     */
    public SlaveWifiManager(Context context, ISlaveWifiManager service) {
        if (service != null) {
            this.mService = service;
            this.mContext = context;
            return;
        }
        throw new IllegalArgumentException("missing ISlaveWifiManager");
    }

    /**
     * Resolves the resource by name at run time through getIdentifier; any failure, including a
     * missing resource or a null context, is caught and yields 0.
     */
    public static int getAutoDisableDefault(Context context) {
        try {
            return context.getResources().getInteger(context.getResources().getIdentifier("config_slave_wifi_auto_disable_default", "integer", "android.miui"));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Passes a null configuration alongside the id, while the overload below does the reverse,
     * passing -1 as the id with a full configuration.
     */
    public void connectToSlaveAp(int netId) {
        Log.d(TAG, "connect to " + netId + " as a slave wifi network");
        try {
            this.mService.connectToSlaveAp(null, netId);
        } catch (RemoteException e) {
            // rethrowFromSystemServer wraps the checked RemoteException in an unchecked exception,
            // which the throw statement propagates; each remote call below repeats this pattern.
            throw e.rethrowFromSystemServer();
        }
    }

    public void connectToSlaveAp(WifiConfiguration config) {
        Log.d(TAG, "connectToSlaveAp");
        try {
            this.mService.connectToSlaveAp(config, -1);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Configuration, id and BSSID are forwarded without validation, so null or empty values reach
     * the service as given.
     */
    public void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) {
        Log.d(TAG, "connectToSlaveAp with bssid");
        try {
            this.mService.connectToSlaveApWithBssid(config, netId, bssid);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Same argument handling as connectToSlaveApWithBssid, but calls the service's primary-AP
     * method.
     */
    public void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) {
        Log.d(TAG, "connectToPrimaryApWithBssid");
        try {
            this.mService.connectToPrimaryApWithBssid(config, netId, bssid);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public WifiInfo getWifiSlaveConnectionInfo() {
        Log.d(TAG, "getWifiSlaveConnectionInfo");
        try {
            return this.mService.getWifiSlaveConnectionInfo();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Sends the op package name from mContext along with the flag and returns the service's
     * boolean unchanged.
     */
    public boolean setWifiSlaveEnabled(boolean enable) {
        Log.d(TAG, "setWifiSlaveEnabled: " + enable);
        try {
            return this.mService.setWifiSlaveEnabled(this.mContext.getOpPackageName(), enable);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Costs one binder call through getSlaveWifiState; transitional states such as ENABLING (16)
     * and DISABLING (14) return false.
     */
    public boolean isSlaveWifiEnabled() {
        return getSlaveWifiState() == WIFI_SLAVE_STATE_ENABLED;
    }

    public int getSlaveWifiState() {
        Log.d(TAG, "getSlaveWifiState");
        try {
            return this.mService.getSlaveWifiState();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Like the other capability queries, this passes the service's answer straight through without
     * logging.
     */
    public boolean supportHbsDualWifi() {
        try {
            return this.mService.supportHbsDualWifi();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean supportDualWifi() {
        try {
            return this.mService.supportDualWifi();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean supportDbsDualWifi() {
        try {
            return this.mService.supportDbsDualWifi();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * band1 and band2 are forwarded unchanged; their meaning and valid range are decided by the
     * service.
     */
    public boolean isCombineBandHbsSupport(int band1, int band2) {
        try {
            return this.mService.isCombineBandHbsSupport(band1, band2);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean isMloBothActive() {
        try {
            return this.mService.isMloBothActive();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean isBusySlaveWifi() {
        try {
            return this.mService.isBusySlaveWifi();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean disconnectSlaveWifi() {
        Log.d(TAG, "disconnectSlaveWifi ");
        try {
            return this.mService.disconnectSlaveWifi();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Unlike disconnectSlaveWifi, this call carries the calling package name.
     */
    public boolean reconnectSlaveWifi() {
        Log.d(TAG, "reconnectSlaveWifi ");
        try {
            return this.mService.reconnectSlaveWifi(this.mContext.getOpPackageName());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public Network getSlaveWifiCurrentNetwork() {
        Log.d(TAG, "getSlaveWifiCurrentNetwork");
        try {
            return this.mService.getSlaveWifiCurrentNetwork();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public DhcpInfo getSlaveDhcpInfo() {
        Log.d(TAG, "getSlaveDhcpInfo");
        try {
            return this.mService.getSlaveDhcpInfo();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
