/*
 * Gates front-flash support on a device feature flag that is read once when the class loads. When
 * the flag is set, boostScreenBrightness sends a one-way binder transaction to the "power"
 * service. That transaction carries the interface token, a shared binder token and the on/off
 * value. The other two methods report whether the front flash is exposed to the current process
 * and whether a named whitelist has any entries. With the flag off, every method does nothing or
 * returns false.
 */
package android.hardware.camera2.impl;

import android.app.ActivityThread;
import android.hardware.CameraInjector;
import android.hardware.camera2.BoostScreenBrightnessExt;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import miui.util.FeatureParser;

public class BoostScreenBrightnessExtStubImpl implements BoostScreenBrightnessExt {
    private static final int CODE_BOOST_BRIGHTNESS = 16777207;
    private static final String TAG = "BoostScreenBrightnessExtStubImpl";
    private static final boolean isSupportFrontFlash = FeatureParser.getBoolean("support_front_flash", false);
    /**
     * One static token is shared by all calls from this process, so every enable and disable
     * request reaches the service with the same binder.
     */
    private static Binder sToken = new Binder();

    public void boostScreenBrightness(boolean enabled) {
        IBinder b;
        // Both the feature flag and a non-null power service are required; otherwise the request
        // is dropped without logging.
        if (isSupportFrontFlash && (b = ServiceManager.getService("power")) != null) {
            Log.e(TAG, "boostScreenBrightness enabled: " + enabled);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // Writes the fields in a fixed order: interface token, shared token, then the flag.
            data.writeInterfaceToken("android.os.IPowerManager");
            data.writeStrongBinder(sToken);
            data.writeBoolean(enabled);
            try {
                try {
                    // one-way transaction to the power service
                    b.transact(CODE_BOOST_BRIGHTNESS, data, reply, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to boost brightness...", e);
                }
            } finally {
                // Runs in finally, so both parcels are recycled even when transact throws
                // something other than RemoteException.
                data.recycle();
                reply.recycle();
            }
        }
    }

    public boolean isExposeFrontFlash() {
        if (isSupportFrontFlash) {
            // Exposed if CameraInjector finds the feature's package list matches, or if this is
            // the system process.
            return CameraInjector.isInWhiteList("camera_front_flash_package_list") || ActivityThread.isSystem();
        }
        return false;
    }

    public boolean isWhiteListValid(String featureName) {
        if (isSupportFrontFlash) {
            String[] whiteListTargets = FeatureParser.getStringArray(featureName);
            // A missing (null) or empty array counts as no whitelist, so the result is false.
            return (whiteListTargets == null || whiteListTargets.length <= 0) ? false : true;
        }
        return false;
    }
}
