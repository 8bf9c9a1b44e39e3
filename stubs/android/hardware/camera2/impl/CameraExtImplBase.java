/*
 * Stand-in for the device framework's base of the camera extension (host code), which stock
 * camera code creates by class name. Apps are auxiliary-camera clients when they are in the
 * comma-separated list of the property vendor.camera.aux.packagelist.
 */
package android.hardware.camera2.impl;

import android.os.SystemProperties;

import java.util.Arrays;

public class CameraExtImplBase {
    public boolean isAuxCameraClient(String packageName) {
        return packageName != null && Arrays.asList(
                SystemProperties.get("vendor.camera.aux.packagelist", "").split(",")).contains(packageName);
    }
}
