/*
 * Stand-in for the device framework's hook interface (host code) through which the Wi-Fi scanner
 * corrects the signal level of scan results.
 */
package android.net.wifi.nl80211;

public interface IWifiScanResultStub {
    int compensateSignalLevel(int signalLevel, int frequency);
}
