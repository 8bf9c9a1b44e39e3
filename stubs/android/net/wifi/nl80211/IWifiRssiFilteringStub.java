/*
 * Stand-in for the device framework's hook interface (host code) through which the Wi-Fi
 * service smooths the RSSI it reports.
 */
package android.net.wifi.nl80211;

import android.content.Context;

public interface IWifiRssiFilteringStub {
    int getPredictRssi(int rssi);

    void init(Context context);

    boolean isWifiRssiSmoothEnabled();
}
