/*
 * Stand-in for the device's camera service "media.camera" (the native cameraserver): it holds the
 * static characteristics that the camera HAL reports for each camera id, vendor tags included,
 * and answers them; the app-side camera code asks for nothing else here.
 */
package android.hardware;

import android.hardware.camera2.ICameraDeviceCallbacks;
import android.hardware.camera2.ICameraDeviceUser;
import android.hardware.camera2.ICameraInjectionCallback;
import android.hardware.camera2.ICameraInjectionSession;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.VendorTagDescriptor;
import android.hardware.camera2.params.VendorTagDescriptorCache;
import android.hardware.camera2.utils.CameraIdAndSessionConfiguration;
import android.hardware.camera2.utils.ConcurrentCameraIdCombination;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class CameraService extends ICameraService.Stub {
    private final Map<String, CameraMetadataNative> mCharacteristics = new HashMap<>();

    /** The HAL reports a camera with these characteristics. */
    public void addCamera(String cameraId, CameraMetadataNative characteristics) {
        mCharacteristics.put(cameraId, characteristics);
    }

    @Override
    public CameraMetadataNative getCameraCharacteristics(String cameraId, int targetSdkVersion,
            int rotationOverride, int deviceId, int devicePolicy) {
        // A camera id never added here throws IllegalArgumentException, whereas the real
        // cameraserver reports an unknown id as a ServiceSpecificException with an
        // illegal-argument code; the SDK version, rotation override and device arguments are
        // ignored, so the stored metadata comes back as added, with none of the per-app
        // adjustments the real service can apply.
        CameraMetadataNative characteristics = mCharacteristics.get(cameraId);
        if (characteristics == null) {
            throw new IllegalArgumentException("Unknown camera " + cameraId);
        }
        return characteristics;
    }

    @Override
    public int getNumberOfCameras(int type, int deviceId, int devicePolicy) {
        // The type argument is ignored, so every added camera counts for any type; the real
        // service counts only backward-compatible cameras for CAMERA_TYPE_BACKWARD_COMPATIBLE.
        return mCharacteristics.size();
    }

    /**
     * This and every later method throws UnsupportedOperationException, where the real service
     * opens devices, tracks listeners and torch state, and answers these queries.
     */
    @Override
    public CameraInfo getCameraInfo(int cameraId, int rotationOverride, int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ICamera connect(ICameraClient client, int cameraId, String opPackageName, int clientUid,
            int clientPid, int targetSdkVersion, int rotationOverride, boolean forceSlowJpegMode,
            int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ICameraDeviceUser connectDevice(ICameraDeviceCallbacks callbacks, String cameraId,
            String opPackageName, String featureId, int clientUid, int oomScoreOffset,
            int targetSdkVersion, int rotationOverride, int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CameraStatus[] addListener(ICameraServiceListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConcurrentCameraIdCombination[] getConcurrentCameraIds() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isConcurrentSessionConfigurationSupported(
            CameraIdAndSessionConfiguration[] sessions, int targetSdkVersion, int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void injectSessionParams(String cameraId, CameraMetadataNative sessionParams) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeListener(ICameraServiceListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public VendorTagDescriptor getCameraVendorTagDescriptor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public VendorTagDescriptorCache getCameraVendorTagCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getLegacyParameters(int cameraId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean supportsCameraApi(String cameraId, int apiVersion) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isHiddenPhysicalCamera(String cameraId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ICameraInjectionSession injectCamera(String packageName, String internalCamId,
            String externalCamId, ICameraInjectionCallback callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTorchMode(String cameraId, boolean enabled, IBinder clientBinder, int deviceId,
            int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void turnOnTorchWithStrengthLevel(String cameraId, int strengthLevel, IBinder clientBinder,
            int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getTorchStrengthLevel(String cameraId, int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void notifySystemEvent(int eventId, int[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void notifyDisplayConfigurationChange() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void notifyDeviceStateChange(long newState) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String reportExtensionSessionStats(CameraExtensionSessionStats stats) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CameraMetadataNative createDefaultRequest(String cameraId, int templateId, int deviceId,
            int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSessionConfigurationWithParametersSupported(String cameraId, int targetSdkVersion,
            SessionConfiguration sessionConfig, int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CameraMetadataNative getSessionCharacteristics(String cameraId, int targetSdkVersion,
            int rotationOverride, SessionConfiguration sessionConfig, int deviceId, int devicePolicy) {
        throw new UnsupportedOperationException();
    }
}
