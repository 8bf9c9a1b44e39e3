/*
 * Implements the camera-occupier stub by forwarding each call to static MiuiCameraCoveredManager
 * methods, passing the current process's package name when registering the covered package.
 */
package miui.util;

import android.app.ActivityThread;
import android.cameracovered.MiuiCameraCoveredManager;
import android.os.Build;

import miui.utils.GetCameraOccupierStub;

public class GetCameraOccupierStubImpl implements GetCameraOccupierStub {
    String TAG = "GetCameraOccupierStubImpl";

    public void setCoveredPackageName() {
        MiuiCameraCoveredManager.setCoveredPackageName(ActivityThread.currentPackageName());
    }

    public String getPassWindowBlurFilterData() {
        return MiuiCameraCoveredManager.getPassWindowBlurFilterData();
    }

    public boolean needDisableCutout(String packageName) {
        String deviceName = Build.DEVICE;
        // Only a device whose Build.DEVICE is "odin" asks the manager; every other device gets
        // false.
        if (deviceName != null && deviceName.equals("odin")) {
            return MiuiCameraCoveredManager.needDisableCutout(packageName);
        }
        return false;
    }

    public String getScreenAntiBurnData(String pkgname) {
        return MiuiCameraCoveredManager.getScreenAntiBurnData(pkgname);
    }
}
