package com.xiaomi.camera.imagecodec.impl;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.engine.Log;

import miui.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reprocesses through the device's virtual (VT) camera. Submitted requests wait in a task list. The
 * reprocessor keeps the VT camera open from init(), makes a reprocessable session for the image of
 * the request at the head of the list, queues each request's image into the session's input and
 * sends a reprocess capture, whose output reaches the request's listener. One request is in the
 * camera at a time. A disconnected or failed camera fails the request in it and is opened again.
 */
public class VirtualCameraReprocessor {
    private static final String TAG = "VirtualCameraReprocessor";
    /** The id under which the device's camera service serves the VT camera. */
    private static final String VT_CAMERA_ID = "100";

    private final Object mCameraLock = new Object();
    private final Object mDataLock = new Object();
    private final List<ReprocessData> mTaskDataList = new ArrayList<>();
    private final Handler mHandler;
    private CameraManager mCameraManager;
    private ReprocessData mCurrentProcessingData;
    private CameraDevice mVTCameraDevice;
    private CameraCaptureSession mVTCaptureSession;
    private ImageWriter mReprocessImageWriter;
    private ImageReader mOutputImageReader;
    private String mCurrentClosingDeviceId = "-1";
    private boolean mNeedReopenCamera;
    private boolean mCreatingReprocessSession;
    private int mCurrentSessionId = -1;
    private InputConfiguration mInputConfiguration;

    public VirtualCameraReprocessor() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public void init(Context context) {
        synchronized (mCameraLock) {
            mCameraManager = context.getSystemService(CameraManager.class);
            mNeedReopenCamera = true;
        }
        sendReprocessRequest();
    }

    public void submit(ReprocessData reprocessData) {
        synchronized (mDataLock) {
            mTaskDataList.add(reprocessData);
        }
        sendReprocessRequest();
    }

    /**
     * Takes the work one step on: opens the camera when it is to be opened, makes the session for
     * the head request when none fits it, or sends the head request when none is in the camera.
     * While a camera closes, nothing is done; its onClosed calls this again.
     */
    private void sendReprocessRequest() {
        synchronized (mCameraLock) {
            if (!"-1".equals(mCurrentClosingDeviceId)) {
                return;
            }
            if (mVTCameraDevice == null) {
                if (mNeedReopenCamera) {
                    openVTCamera();
                }
                return;
            }
            ReprocessData data;
            synchronized (mDataLock) {
                if (mCurrentProcessingData != null || mTaskDataList.isEmpty()) {
                    return;
                }
                data = mTaskDataList.get(0);
                if (mVTCaptureSession != null && !isSessionFor(data)) {
                    mVTCaptureSession = null;
                }
                if (mVTCaptureSession != null) {
                    mCurrentProcessingData = mTaskDataList.remove(0);
                }
            }
            try {
                if (mVTCaptureSession == null) {
                    if (!mCreatingReprocessSession) {
                        createReprocessSession(data);
                    }
                    return;
                }
                mReprocessImageWriter.queueInputImage(data.getMainImage().get(0));
                CaptureRequest.Builder builder = new CaptureRequest.Builder(new CameraMetadataNative(), true,
                        mCurrentSessionId, mVTCameraDevice.getId(), null);
                builder.addTarget(mOutputImageReader.getSurface());
                mVTCaptureSession.capture(builder.build(), new VirtualCameraCaptureCallback(this), mHandler);
            } catch (CameraAccessException e) {
                Log.e(TAG, "sendReprocessRequest: " + e);
            }
        }
    }

    private void openVTCamera() {
        mNeedReopenCamera = false;
        try {
            mCameraManager.openCamera(VT_CAMERA_ID, new VirtualCameraDeviceStateCallback(this), mHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "openVTCamera: " + e);
        }
    }

    /** A session whose input takes the request's image and whose output is in the request's format. */
    private void createReprocessSession(ReprocessData data) throws CameraAccessException {
        Image image = data.getMainImage().get(0);
        if (mOutputImageReader != null) {
            mOutputImageReader.close();
        }
        mOutputImageReader = ImageReader.newInstance(image.getWidth(), image.getHeight(), data.getOutputFormat(), 2);
        mOutputImageReader.setOnImageAvailableListener(this::onReprocessImageAvailable, mHandler);
        SessionConfiguration configuration = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                Collections.singletonList(new OutputConfiguration(mOutputImageReader.getSurface())), mHandler::post,
                new VirtualCameraSessionStateCallback(this));
        mInputConfiguration = new InputConfiguration(image.getWidth(), image.getHeight(), image.getFormat());
        configuration.setInputConfiguration(mInputConfiguration);
        mCreatingReprocessSession = true;
        mVTCameraDevice.createCaptureSession(configuration);
    }

    /** Whether the current session's input and output fit the request's image and output format. */
    private boolean isSessionFor(ReprocessData data) {
        Image image = data.getMainImage().get(0);
        return mInputConfiguration != null && mOutputImageReader != null
                && mInputConfiguration.getWidth() == image.getWidth()
                && mInputConfiguration.getHeight() == image.getHeight()
                && mInputConfiguration.getFormat() == image.getFormat()
                && mOutputImageReader.getImageFormat() == data.getOutputFormat();
    }

    /** The output of the request in the camera goes to its listener; then the next request goes. */
    private void onReprocessImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        ReprocessData data;
        synchronized (mDataLock) {
            data = mCurrentProcessingData;
            mCurrentProcessingData = null;
        }
        if (data != null) {
            data.getResultListener().onImageAvailable(image, data.getImageTag());
        } else {
            image.close();
        }
        sendReprocessRequest();
    }

    /**
     * The camera closes and is opened again once it has closed; the request in it gets the error
     * "<errorType>_<camera id>".
     */
    private void handleVTException(int errorType, CameraDevice camera) {
        synchronized (mCameraLock) {
            mCurrentClosingDeviceId = camera.getId();
            mNeedReopenCamera = true;
            camera.close();
        }
        ReprocessData data;
        synchronized (mDataLock) {
            data = mCurrentProcessingData;
            mCurrentProcessingData = null;
        }
        if (data != null) {
            data.getResultListener().onError(errorType + "_" + camera.getId(), data.getImageTag());
        }
    }

    static String getTag() {
        return TAG;
    }

    /** The camera service's id of the session, or -1 when it can't be read. */
    static int getSessionId(CameraCaptureSession session) {
        Integer sessionId = ReflectionUtils.tryGetObjectField(session, "mId", Integer.class).get();
        return sessionId == null ? -1 : sessionId;
    }

    static void sendReprocessRequest(VirtualCameraReprocessor reprocessor) {
        reprocessor.sendReprocessRequest();
    }

    static void handleVTException(VirtualCameraReprocessor reprocessor, int errorType, CameraDevice camera) {
        reprocessor.handleVTException(errorType, camera);
    }

    static Object getCameraLock(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mCameraLock;
    }

    static Object getDataLock(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mDataLock;
    }

    static List<ReprocessData> getTaskDataList(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mTaskDataList;
    }

    static ReprocessData getCurrentProcessingData(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mCurrentProcessingData;
    }

    static void setCurrentProcessingData(VirtualCameraReprocessor reprocessor, ReprocessData data) {
        reprocessor.mCurrentProcessingData = data;
    }

    static CameraDevice getVTCameraDevice(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mVTCameraDevice;
    }

    static void setVTCameraDevice(VirtualCameraReprocessor reprocessor, CameraDevice camera) {
        reprocessor.mVTCameraDevice = camera;
    }

    static void setVTCaptureSession(VirtualCameraReprocessor reprocessor, CameraCaptureSession session) {
        reprocessor.mVTCaptureSession = session;
    }

    static ImageWriter getReprocessImageWriter(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mReprocessImageWriter;
    }

    static void setReprocessImageWriter(VirtualCameraReprocessor reprocessor, ImageWriter writer) {
        reprocessor.mReprocessImageWriter = writer;
    }

    static String getCurrentClosingDeviceId(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mCurrentClosingDeviceId;
    }

    static void setCurrentClosingDeviceId(VirtualCameraReprocessor reprocessor, String cameraId) {
        reprocessor.mCurrentClosingDeviceId = cameraId;
    }

    static boolean getNeedReopenCamera(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mNeedReopenCamera;
    }

    static void setNeedReopenCamera(VirtualCameraReprocessor reprocessor, boolean needReopenCamera) {
        reprocessor.mNeedReopenCamera = needReopenCamera;
    }

    static void setCreatingReprocessSession(VirtualCameraReprocessor reprocessor, boolean creating) {
        reprocessor.mCreatingReprocessSession = creating;
    }

    static int getCurrentSessionId(VirtualCameraReprocessor reprocessor) {
        return reprocessor.mCurrentSessionId;
    }

    static void setCurrentSessionId(VirtualCameraReprocessor reprocessor, int sessionId) {
        reprocessor.mCurrentSessionId = sessionId;
    }
}
