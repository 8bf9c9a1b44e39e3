/*
 * Static helpers that reach the display service through ServiceManager and the IDisplayManager
 * binder to apply a temporary brightness or auto-brightness adjustment.
 */
package miui.app;

import android.hardware.display.IDisplayManager;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.os.ServiceManager;

public class CompatibilityP {
    public static boolean setWifiApEnabled(WifiManager wifiManager, boolean enabled) {
        // Returns false without using either argument.
        return false;
    }

    public static void setTemporaryScreenAutoBrightness(float adjustment) {
        try {
            IDisplayManager.Stub.asInterface(ServiceManager.getService("display")).setTemporaryAutoBrightnessAdjustment(adjustment);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setTemporaryScreenBrightness(int brightness) {
        try {
            // Display id 0 is passed with the brightness; a RemoteException is only printed, so
            // callers get no sign of failure.
            IDisplayManager.Stub.asInterface(ServiceManager.getService("display")).setTemporaryBrightness(0, brightness);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
