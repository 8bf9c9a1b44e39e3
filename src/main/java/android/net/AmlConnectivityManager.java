package android.net;

/**
 * The app-side manager of the vendor connectivity service, as getSystemService(
 * "AmlConnectivityService") hands it out.
 */
public class AmlConnectivityManager {
    private final IAmlConnectivityManager mService;

    public AmlConnectivityManager(IAmlConnectivityManager service) {
        mService = service;
    }
}
