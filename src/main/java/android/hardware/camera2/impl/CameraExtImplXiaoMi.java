/*
 * Serves as the camera extension by forwarding most calls to static helpers in CameraInjector,
 * CameraDeviceImplInjector and CameraMetadataNativeInjector. Only skipStatusChange and
 * isAuxCameraClient add logic of their own. skipStatusChange decides whether a camera status
 * update for an id of 2 or more is hidden from the caller. It bases that on whether the package is
 * an aux-camera client, the hide setting, and static metadata fetched from the camera service.
 * Device setup and teardown are debug-logged before being handed off.
 */
package android.hardware.camera2.impl;

import android.app.ActivityThread;
import android.hardware.Camera;
import android.hardware.CameraInjector;
import android.hardware.ICameraService;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.os.RemoteException;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import java.util.List;

public class CameraExtImplXiaoMi extends CameraExtImplBase {
    private static final String TAG = CameraExtImplXiaoMi.class.getSimpleName();

    /**
     * Logs the id, then hands setup to CameraDeviceImplInjector; releaseCameraDevice mirrors this
     * for teardown.
     */
    public void initCameraDevice(CameraDevice cameraDevice, String cameraId) {
        Log.d(TAG, "initCameraDevice: " + cameraId);
        CameraDeviceImplInjector.initCamera(cameraDevice, cameraId);
    }

    public void releaseCameraDevice(CameraDevice cameraDevice, String cameraId) {
        Log.d(TAG, "releaseCameraDevice: " + cameraId);
        CameraDeviceImplInjector.releaseCamera(cameraDevice, cameraId);
    }

    /**
     * Legacy Camera path, taking an int id, whereas the camera2 path above takes a String id.
     */
    public void initCamera(Camera camera, int cameraId) {
        CameraInjector.initCamera(camera, cameraId);
    }

    public void releaseCamera(Camera camera) {
        CameraInjector.releaseCamera(camera);
    }

    /**
     * The helper takes the package name first, so the two leading arguments are swapped when
     * forwarding; addMiResolution does the same.
     */
    public boolean limitMiResolution(String cameraId, String packageName, List<StreamConfiguration> availableOutputs, List<StreamConfigurationDuration> availableMinFrameDurations, List<StreamConfigurationDuration> availableStallDurations) {
        return CameraMetadataNativeInjector.limitMiResolution(packageName, cameraId, availableOutputs, availableMinFrameDurations, availableStallDurations);
    }

    public boolean addMiResolution(String cameraId, String packageName, List<StreamConfiguration> availableOutputs, List<StreamConfigurationDuration> availableMinFrameDurations, List<StreamConfigurationDuration> availableStallDurations) {
        return CameraMetadataNativeInjector.addMiResolution(packageName, cameraId, availableOutputs, availableMinFrameDurations, availableStallDurations);
    }

    public Size getLimitedSensorSize(String cameraId, String packageName) {
        return CameraMetadataNativeInjector.getLimitedSensorSize(packageName, cameraId);
    }

    public Range<Integer> getLimitedSensorIso(String cameraId, String packageName) {
        return CameraMetadataNativeInjector.getLimitedSensorIso(packageName, cameraId);
    }

    public boolean isInputConfigurationFormatValid(CameraCharacteristics characteristics, InputConfiguration inputConfig) {
        return CameraDeviceImplInjector.isInputConfigurationFormatValid(characteristics, inputConfig);
    }

    public boolean isInputConfigurationSizeValid(CameraCharacteristics characteristics, InputConfiguration inputConfig) {
        return CameraDeviceImplInjector.isInputConfigurationSizeValid(characteristics, inputConfig);
    }

    public boolean isCustomStreamConfigurationEnabled() {
        return CameraMetadataNativeInjector.isCustomCameraResolutionEnabled();
    }

    public boolean skipStatusChange(String cameraId, String packageName, ICameraService cameraService) {
        // A numeric id below 2 is always reported, e.g. "0" or "1" returns false and "2" goes on
        // to the checks. A non-numeric id makes parseInt throw NumberFormatException, which is not
        // caught here.
        if (Integer.parseInt(cameraId) < 2) {
            return false;
        }
        // For a package that is not an aux client, every camera from id 2 up is hidden from status
        // updates.
        if (!isAuxCameraClient(packageName)) {
            Log.w(TAG, "ignore the status update of camera: " + cameraId);
            return true;
        } else if (!hideCamera() || cameraService == null) {
            return false;
        } else {
            try {
                // Fetches static characteristics using the current application's target SDK
                // version, with zero passed for the three trailing arguments.
                CameraMetadataNative metadata = cameraService.getCameraCharacteristics(cameraId, ActivityThread.currentApplication().getApplicationInfo().targetSdkVersion, 0, 0, 0);
                // Both checks read the same fetched metadata: the update is hidden if the camera
                // is not exposed or is marked virtual.
                if (!isExposeCamera(metadata) || isVirtualCamera(metadata)) {
                    Log.i(TAG, "ignore the status update of camera: " + cameraId);
                    return true;
                }
                return false;
            } catch (RemoteException e) {
                Log.w(TAG, "getCameraCharacteristics failed: " + e.getMessage());
                return false;
            }
        }
    }

    /**
     * When CameraInjector reports aux cameras as exposed, every package counts as a client;
     * otherwise the base class decides per package.
     */
    @Override
    public boolean isAuxCameraClient(String packageName) {
        return CameraInjector.isExposeAuxCamera() || super.isAuxCameraClient(packageName);
    }

    public boolean hideCamera() {
        return CameraInjector.hideCamera();
    }

    public boolean isExposeCamera(CameraMetadataNative cameraStaticMetadata) {
        return CameraInjector.isExposeCamera(cameraStaticMetadata);
    }

    public boolean isVirtualCamera(CameraMetadataNative cameraStaticMetadata) {
        return CameraInjector.isVirtualCamera(cameraStaticMetadata);
    }

    public boolean skipOpenCamera() {
        return CameraInjector.skipOpenCamera();
    }

    /**
     * Opening shows a tip view keyed by camera id and package, while cameraClosed hides it by
     * camera id alone.
     */
    public void cameraOpened(String cameraId, String packageName) {
        CameraInjector.showTipViewForCamera(cameraId, packageName);
    }

    public void cameraClosed(String cameraId) {
        CameraInjector.hideTipViewForCamera(cameraId);
    }

    public boolean isCameraSoundEnforced(String cameraId) {
        return CameraInjector.isCameraSoundEnforced(cameraId);
    }
}
