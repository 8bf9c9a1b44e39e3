package android.net.wifi;

/**
 * The app-side manager of the vendor Wi-Fi service, as getSystemService("MiuiWifiService") hands
 * it out.
 */
public class MiuiWifiManager {
    private final IMiuiWifiManager mService;

    public MiuiWifiManager(IMiuiWifiManager service) {
        mService = service;
    }
}
