package android.hardware;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.os.AsyncTask;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import miui.util.FeatureParser;

/**
 * Camera policy of the app process. Which apps get which camera features comes from the device's
 * feature list (package lists under a feature key) and from the cloud camera-controller info,
 * which is read again from settings whenever a camera is opened. The camera HAL marks cameras that
 * apps may not see, and virtual ones, with vendor tags. While an app holds a camera, the system UI
 * is told to show a tip.
 */
public class CameraInjector {
    /** The cloud info: packages that may see the auxiliary cameras, comma-separated. */
    private static final String CLOUD_CAMERA_CONTROLLER_INFO = "camera_controller_info";
    private static final String AUX_CAMERA_PACKAGE_LIST = "camera_aux_package_list";
    private static final String SKIP_OPEN_CAMERA_PACKAGE_LIST = "camera_skip_open_package_list";
    private static final String HIDE_CAMERA = "support_hide_camera";
    private static final String ACTION_CAMERA_TIP = "miui.intent.action.CAMERA_TIP";
    private static final String SYSTEM_UI_PACKAGE = "com.android.systemui";
    private static final CameraCharacteristics.Key<Boolean> EXPOSE_CAMERA =
            new CameraCharacteristics.Key<>("xiaomi.camera.exposeCamera", Boolean.class);
    private static final CameraCharacteristics.Key<Boolean> VIRTUAL_CAMERA =
            new CameraCharacteristics.Key<>("xiaomi.camera.virtualCamera", Boolean.class);

    private static volatile CameraExInfo sCameraExInfo = new CameraExInfo(Collections.emptySet());
    /** The legacy cameras the app holds, with their ids. */
    private static final Map<Camera, Integer> sOpenCameras = new HashMap<>();

    /** What the cloud camera-controller info grants. */
    private static final class CameraExInfo {
        private final Set<String> mAuxCameraPackages;

        private CameraExInfo(Set<String> auxCameraPackages) {
            mAuxCameraPackages = auxCameraPackages;
        }
    }

    /** Whether this app is in the feature's package list. */
    public static boolean isInWhiteList(String featureKey) {
        String packageName = ActivityThread.currentOpPackageName();
        String[] packages = FeatureParser.getStringArray(featureKey);
        return packageName != null && packages != null && Arrays.asList(packages).contains(packageName);
    }

    public static void initCamera(Camera camera, int cameraId) {
        synchronized (sOpenCameras) {
            sOpenCameras.put(camera, cameraId);
        }
        updateCloudCameraControllerInfoAsync();
        showTipViewForCamera(String.valueOf(cameraId), ActivityThread.currentOpPackageName());
    }

    public static void releaseCamera(Camera camera) {
        Integer cameraId;
        synchronized (sOpenCameras) {
            cameraId = sOpenCameras.remove(camera);
        }
        if (cameraId != null) {
            hideTipViewForCamera(String.valueOf(cameraId));
        }
    }

    /** Reads the cloud info again, off the caller's thread. */
    public static void updateCloudCameraControllerInfoAsync() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new CameraInjectorUpdateCloudRunnable());
    }

    static void _lambda$updateCloudCameraControllerInfoAsync$0() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        String info = Settings.Global.getString(app.getContentResolver(), CLOUD_CAMERA_CONTROLLER_INFO);
        Set<String> packages = new HashSet<>();
        if (!TextUtils.isEmpty(info)) {
            for (String packageName : info.split(",")) {
                if (!packageName.trim().isEmpty()) {
                    packages.add(packageName.trim());
                }
            }
        }
        sCameraExInfo = new CameraExInfo(packages);
    }

    /** Whether this app may see the auxiliary cameras (ids 2 and above). */
    public static boolean isExposeAuxCamera() {
        return sCameraExInfo.mAuxCameraPackages.contains(ActivityThread.currentOpPackageName())
                || isInWhiteList(AUX_CAMERA_PACKAGE_LIST);
    }

    /** Whether cameras that the HAL doesn't expose, and virtual ones, are hidden from apps. */
    public static boolean hideCamera() {
        return FeatureParser.getBoolean(HIDE_CAMERA, false);
    }

    /** A camera without the HAL's mark is exposed. */
    public static boolean isExposeCamera(CameraMetadataNative metadata) {
        Boolean expose = metadata == null ? null : metadata.get(EXPOSE_CAMERA);
        return expose == null || expose;
    }

    public static boolean isVirtualCamera(CameraMetadataNative metadata) {
        Boolean virtual = metadata == null ? null : metadata.get(VIRTUAL_CAMERA);
        return virtual != null && virtual;
    }

    /** Whether this app's camera opens are skipped. */
    public static boolean skipOpenCamera() {
        return isInWhiteList(SKIP_OPEN_CAMERA_PACKAGE_LIST);
    }

    public static void showTipViewForCamera(String cameraId, String packageName) {
        sendTip(cameraId, packageName, true);
    }

    public static void hideTipViewForCamera(String cameraId) {
        sendTip(cameraId, null, false);
    }

    private static void sendTip(String cameraId, String packageName, boolean show) {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CAMERA_TIP).setPackage(SYSTEM_UI_PACKAGE);
        intent.putExtra("camera_id", cameraId);
        intent.putExtra("package_name", packageName);
        intent.putExtra("show", show);
        app.sendBroadcast(intent);
    }

    /** The shutter sound can't be turned off where the build forces it. */
    public static boolean isCameraSoundEnforced(String cameraId) {
        return SystemProperties.getBoolean("ro.camera.sound.forced", false);
    }
}
