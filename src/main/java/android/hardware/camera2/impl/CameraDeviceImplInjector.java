/*
 * Static hooks run when a camera2 device opens or closes and when a reprocess input configuration
 * is checked. Opening only starts the asynchronous refresh of the cloud policy that CameraInjector
 * holds in shared state, and closing does nothing. The size check calls the format check first, so
 * both checks read the same stream configuration map, and a camera without that map accepts no
 * input configuration.
 */
package android.hardware.camera2.impl;

import android.hardware.CameraInjector;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.Arrays;

/**
 * Camera2 counterparts of CameraInjector: opening a device reads the cloud camera info again, and
 * a reprocess input configuration is valid when the camera offers its format and size as input.
 */
public class CameraDeviceImplInjector {

    public static void initCamera(CameraDevice cameraDevice, String cameraId) {
        // The refresh runs on a pool thread, so this returns before the new package set is in
        // place, and checks made right after opening may still see the old one.
        CameraInjector.updateCloudCameraControllerInfoAsync();
    }

    public static void releaseCamera(CameraDevice cameraDevice, String cameraId) {
    }

    /**
     * Scans the camera's input formats one by one for an exact match. For example, with input
     * formats {34, 35}, a configuration in format 35 is valid and one in format 36 is not.
     */
    public static boolean isInputConfigurationFormatValid(CameraCharacteristics characteristics, InputConfiguration inputConfig) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return false;
        }
        for (int format : map.getInputFormats()) {
            if (format == inputConfig.getFormat()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInputConfigurationSizeValid(CameraCharacteristics characteristics, InputConfiguration inputConfig) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // The format must pass first, so getInputSizes is only asked about a format the camera
        // offers as input.
        if (map == null || !isInputConfigurationFormatValid(characteristics, inputConfig)) {
            return false;
        }
        Size[] sizes = map.getInputSizes(inputConfig.getFormat());
        // Size equality compares width and height exactly, so a 1920x1080 configuration matches a
        // listed 1920x1080 input size but not 1080x1920.
        return sizes != null && Arrays.asList(sizes).contains(new Size(inputConfig.getWidth(), inputConfig.getHeight()));
    }
}
