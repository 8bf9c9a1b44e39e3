/*
 * Stand-in for the device's AML secondary Wi-Fi station service "AmlSlaveWifiService"
 * (system_server on the device). It keeps the second station's state: setAmlSlaveWifiEnabled(1)
 * turns it on, 0 off, and the network it is connected to by network id; after systemReady it also
 * lets the user connect it by hand. It is a dual-station device that uses different bands at once.
 */
package android.net.wifi;

import android.net.DhcpInfo;
import android.net.Network;

public class AmlSlaveWifiService extends IAmlSlaveWifiManager.Stub {
    private int mState = AmlSlaveWifiManager.WIFI_SLAVE_STATE_DISABLED;
    private int mNetId = -1;
    private boolean mSystemReady;

    @Override
    public void systemReady() {
        mSystemReady = true;
    }

    @Override
    public boolean setAmlSlaveWifiEnabled(int setState) {
        mState = setState == 1 ? AmlSlaveWifiManager.WIFI_SLAVE_STATE_ENABLED : AmlSlaveWifiManager.WIFI_SLAVE_STATE_DISABLED;
        if (setState != 1) {
            disconnectSlaveWifi();
        }
        return true;
    }

    @Override
    public boolean isSupportDualWifi() {
        return true;
    }

    @Override
    public boolean supportDbsDualWifi() {
        return true;
    }

    @Override
    public boolean supportHbsDualWifi() {
        return false;
    }

    @Override
    public int getSlaveWifiState() {
        return mState;
    }

    @Override
    public void connectToSlaveAp(WifiConfiguration config, int netId) {
        connectToSlaveApWithBssid(config, netId, null);
    }

    @Override
    public void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) {
        if (mState == AmlSlaveWifiManager.WIFI_SLAVE_STATE_ENABLED) {
            mNetId = config != null ? config.networkId : netId;
        }
    }

    @Override
    public void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) {
    }

    @Override
    public Network getSlaveWifiCurrentNetwork() {
        return mNetId == -1 ? null : new Network(mNetId);
    }

    @Override
    public WifiInfo getWifiSlaveConnectionInfo() {
        return new WifiInfo.Builder().setNetworkId(mNetId).build();
    }

    @Override
    public DhcpInfo getSlaveDhcpInfo() {
        return mNetId == -1 ? null : new DhcpInfo();
    }

    @Override
    public boolean disconnectSlaveWifi() {
        boolean connected = mNetId != -1;
        mNetId = -1;
        return connected;
    }

    @Override
    public boolean isMloBothActive() {
        return false;
    }

    @Override
    public boolean isSupportManuallyConnect() {
        return mSystemReady;
    }
}
