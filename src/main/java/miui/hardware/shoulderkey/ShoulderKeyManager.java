package miui.hardware.shoulderkey;

import android.os.ServiceManager;

/**
 * The app-side manager of the shoulder key service, as getSystemService("shoulderkey") hands it
 * out.
 */
public class ShoulderKeyManager {
    private final IShoulderKeyManager mService;

    public ShoulderKeyManager() {
        mService = IShoulderKeyManager.Stub.asInterface(ServiceManager.getService("shoulderkey"));
    }
}
