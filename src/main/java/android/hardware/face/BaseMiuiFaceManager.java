/*
 * Abstract base for face-unlock managers: it declares the enrollment, authentication, challenge,
 * feature and removal operations that subclasses implement. It also supplies shared helpers that
 * turn message ids into text, check feature support from FeatureParser keys and the build region,
 * and return fixed limits. The constructor stores the context and IFaceService, and it creates a
 * FaceManager only when the "support_tee_face_unlock" feature is set. Otherwise mFaceManager stays
 * null, so subclasses and callers must check it before use.
 */
package android.hardware.face;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.biometrics.BiometricAuthenticator;
import android.hardware.biometrics.CryptoObject;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.util.Arrays;
import java.util.List;

import miui.os.Build;
import miui.util.FeatureParser;

public abstract class BaseMiuiFaceManager implements BiometricAuthenticator, MiuiFaceConstants {
    Context mContext;
    public FaceManager mFaceManager;
    IFaceService mService;
    /**
     * Field initializers run before the constructor body, so this flag is already set when the
     * constructor tests it.
     */
    boolean isSupportTee = FeatureParser.getBoolean("support_tee_face_unlock", false);
    public static final String MIUI_FACE = "miui_face";
    public static final String TAG = "MiuiFaceManager";
    public static final int COMMAND_ENROLL_RESUME_ENROLL_LOGIC = 0;
    public static final int COMMAND_ENROLL_RESET_ENROLL_LOGIC = 1;
    public static final int COMMAND_ENROLL_STOP_ENROLL_LOGIC = 2;

    public BaseMiuiFaceManager(Context context, IFaceService iFaceService){
        this.mContext = context;
        mService = iFaceService;
        // Without TEE support, mFaceManager remains null.
        if (isSupportTee) {
            mFaceManager = new FaceManager(context, iFaceService);
        }
    }

    public abstract void addLockoutResetCallback(FaceManager.LockoutResetCallback callback);

    public abstract void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, FaceManager.AuthenticationCallback callback, Handler handler);

    public abstract void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, FaceManager.AuthenticationCallback callback, Handler handler, int userId);

    public abstract void detectFace(CancellationSignal cancel, FaceManager.FaceDetectionCallback callback, int userId);

    public abstract void enroll(int userId, byte[] token, CancellationSignal cancel, FaceManager.EnrollmentCallback callback, int[] disabledFeatures);

    public abstract void enroll(byte[] token, CancellationSignal cancel, int flags, FaceManager.EnrollmentCallback callback, Surface surface, RectF detectArea, RectF enrollArea, int userId);

    public abstract void generateChallenge(int sensorId, FaceManager.GenerateChallengeCallback callback);

    public abstract List<Face> getEnrolledFaces();

    public abstract int getLockoutModeForUser(int sensorId, int userId);

    public abstract List<FaceSensorProperties> getSensorProperties();

    public abstract List<FaceSensorPropertiesInternal> getSensorPropertiesInternal();

    public abstract void getFeature(int userId, int feature, FaceManager.GetFeatureCallback callback);

    public abstract boolean hasEnrolledTemplates();

    public abstract boolean hasEnrolledTemplates(int userId);

    public abstract boolean isFaceFeatureEnabled();

    public abstract boolean isFaceUnlockInited();

    public abstract boolean isHardwareDetected();

    public abstract void preInitAuthen();

    public abstract void remove(Face face, int userId, FaceManager.RemovalCallback callback);

    public abstract void revokeChallenge(int sensorId, int userId, long challenge);

    public abstract void setFeature(int userId, int feature, boolean enabled, byte[] token, FaceManager.SetFeatureCallback callback);

    public abstract int extCmd(int cmd, int param);

    /**
     * Maps ids 1 to 32 and the four MSG_ constants to fixed Chinese descriptions, and returns
     * "define by client" for any other id. Java rejects duplicate case labels, so those constants
     * cannot equal any of 1 to 32.
     */
    public String getMessageInfo(int msgId) {
        String errorMsg = "define by client";
        switch (msgId) {
            case 1:
                errorMsg = "参数不合法";
                break;
            case 2:
                errorMsg = "Handler不正确";
                break;
            case 3:
                errorMsg = "FACE_ERROR_TIMEOUT超时";
                break;
            case 4:
                errorMsg = "传入数据质量不好";
                break;
            case 5:
                errorMsg = "未检测到人脸";
                break;
            case 6:
                errorMsg = "脸太小";
                break;
            case 7:
                errorMsg = "脸太大";
                break;
            case 8:
                errorMsg = "脸偏左";
                break;
            case 9:
                errorMsg = "脸偏上";
                break;
            case 10:
                errorMsg = "脸偏右";
                break;
            case 11:
                errorMsg = "脸偏下";
                break;
            case 12:
                errorMsg = "对比失败";
                break;
            case 13:
                errorMsg = "活体攻击警告";
                break;
            case 14:
                errorMsg = "活体检测失败";
                break;
            case 15:
                errorMsg = "向左转头";
                break;
            case 16:
                errorMsg = "抬头";
                break;
            case 17:
                errorMsg = "向右转头";
                break;
            case 18:
                errorMsg = "低头";
                break;
            case 19:
                errorMsg = "继续调用传入数据";
                break;
            case 20:
                errorMsg = "图片模糊";
                break;
            case 21:
                errorMsg = "眼部遮挡";
                break;
            case 22:
                errorMsg = "闭眼";
                break;
            case 23:
                errorMsg = "嘴部遮挡";
                break;
            case 24:
                errorMsg = "处理Feature读取异常";
                break;
            case 25:
                errorMsg = "Feature版本错误";
                break;
            case 26:
                errorMsg = "光线不好";
                break;
            case 27:
                errorMsg = "多张人脸";
                break;
            case 28:
                errorMsg = "脸部模糊";
                break;
            case 29:
                errorMsg = "脸部不完整";
                break;
            case 30:
                errorMsg = "光线太暗";
                break;
            case 31:
                errorMsg = "光线太亮";
                break;
            case 32:
                errorMsg = "阴阳脸";
                break;
            case MSG_OPEN_CAMERA_FAILED:
                errorMsg = "打开相机失败";
                break;
            case MSG_OPEN_CAMERA_SUCCEEDED:
                errorMsg = "打开相机成功";
                break;
            case MSG_CANCEL_SUCCEEDED:
                errorMsg = "取消成功";
                break;
            case MSG_BINDER_FAILED:
                errorMsg = "binder调用异常";
                break;
        }
        return errorMsg;
    }

    /**
     * Reads the global or domestic region list depending on the build type. Returns true if the
     * current region is listed or the list contains "ALL", and false when the key is missing.
     */
    public boolean isFaceFeatureSupport(){
        String[] pList;
        if (Build.IS_INTERNATIONAL_BUILD) {
            pList = FeatureParser.getStringArray("support_face_unlock_region_global");
        } else {
            pList = FeatureParser.getStringArray("support_face_unlock_region_dom");
        }
        boolean result = false;
        if (pList != null) {
            if (Arrays.asList(pList).contains(Build.getRegion())) {
                result = true;
            } else if (Arrays.asList(pList).contains("ALL")) {
                result = true;
            }

        }
        Log.d(TAG, "inernational:" + Build.IS_INTERNATIONAL_BUILD + " supportR:" + Arrays.toString(pList) + " nowR:" + Build.getRegion());
        return result;
    }

    /**
     * The key depends on the build type, and an unset key means unsupported.
     */
    public boolean isSupportMultiFaceInput() {
        boolean isSupport;
        if (Build.IS_INTERNATIONAL_BUILD) {
            isSupport = FeatureParser.getBoolean("support_multi_face_input_global", false);
        } else {
            isSupport = FeatureParser.getBoolean("support_multi_face_input", false);
        }
        Log.d(TAG, "isSupportMultiFaceInput:" + isSupport);
        return isSupport;
    }

    /**
     * Uses one key for all builds and defaults to false.
     */
    public boolean isSupportScreenOnDelayed() {
        boolean isSupport = FeatureParser.getBoolean("support_screen_on_delayed", false);
        Log.d(TAG, "isSupportScreenOnDelayed:" + isSupport);
        return isSupport;
    }

    /**
     * These limits are constants independent of device configuration. They are not final, so a
     * subclass can override them.
     */
    public int getEnrollTimeoutLimits() {
        return 60;
    }

    public int getAuthTimeoutLimit() {
        return 5;
    }

    public int getFailedAttempts() {
        return 5;
    }

    public int getLiveAttackAttempts() {
        return 3;
    }
}
