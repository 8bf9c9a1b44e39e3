/*
 * Stand-in for the device's secondary Wi-Fi station service "SlaveWifiService" (system_server with
 * the Wi-Fi HAL on the device). It keeps the second station's state: enabled or disabled, the
 * network it is connected to (by network id, with the BSSID asked for), and who turned it on. It
 * is a dual-station device that uses different bands at once (DBS), not the same band (HBS).
 */
package android.net.wifi;

import android.net.DhcpInfo;
import android.net.Network;

public class SlaveWifiService extends ISlaveWifiManager.Stub {
    private int mState = SlaveWifiManager.WIFI_SLAVE_STATE_DISABLED;
    private int mNetId = -1;
    private String mBssid;
    private String mEnabledBy;

    /** The package that turned the second station on last, or null. */
    public String getEnabledBy() {
        return mEnabledBy;
    }

    @Override
    public void connectToSlaveAp(WifiConfiguration config, int netId) {
        connectToSlaveApWithBssid(config, netId, null);
    }

    @Override
    public void connectToSlaveApWithBssid(WifiConfiguration config, int netId, String bssid) {
        if (mState == SlaveWifiManager.WIFI_SLAVE_STATE_ENABLED) {
            mNetId = config != null ? config.networkId : netId;
            mBssid = bssid;
        }
    }

    @Override
    public void connectToPrimaryApWithBssid(WifiConfiguration config, int netId, String bssid) {
    }

    @Override
    public WifiInfo getWifiSlaveConnectionInfo() {
        WifiInfo.Builder info = new WifiInfo.Builder().setNetworkId(mNetId);
        if (mBssid != null) {
            info.setBssid(mBssid);
        }
        return info.build();
    }

    @Override
    public boolean setWifiSlaveEnabled(String packageName, boolean enable) {
        mState = enable ? SlaveWifiManager.WIFI_SLAVE_STATE_ENABLED : SlaveWifiManager.WIFI_SLAVE_STATE_DISABLED;
        mEnabledBy = enable ? packageName : null;
        if (!enable) {
            disconnectSlaveWifi();
        }
        return true;
    }

    @Override
    public int getSlaveWifiState() {
        return mState;
    }

    @Override
    public boolean supportHbsDualWifi() {
        return false;
    }

    @Override
    public boolean supportDualWifi() {
        return true;
    }

    @Override
    public boolean supportDbsDualWifi() {
        return true;
    }

    @Override
    public boolean isCombineBandHbsSupport(int band1, int band2) {
        return false;
    }

    @Override
    public boolean isMloBothActive() {
        return false;
    }

    @Override
    public boolean isBusySlaveWifi() {
        return mNetId != -1;
    }

    @Override
    public boolean disconnectSlaveWifi() {
        boolean connected = mNetId != -1;
        mNetId = -1;
        mBssid = null;
        return connected;
    }

    @Override
    public boolean reconnectSlaveWifi(String packageName) {
        return mState == SlaveWifiManager.WIFI_SLAVE_STATE_ENABLED;
    }

    @Override
    public Network getSlaveWifiCurrentNetwork() {
        return mNetId == -1 ? null : new Network(mNetId);
    }

    @Override
    public DhcpInfo getSlaveDhcpInfo() {
        return mNetId == -1 ? null : new DhcpInfo();
    }
}
