package com.xiaomi.camera.imagecodec.impl;

import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCurrentProcessingData;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCurrentSessionId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getTaskDataList;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getVTCameraDevice;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCreatingReprocessSession;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCurrentProcessingData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureSessionHalShadow;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.CapturedImage;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.camera.imagecodec.ReprocessData;

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tests play a camera app. Robolectric's camera2 plays the VT camera (open, close, session),
 * the HAL stand-in CaptureSessionHalShadow the session's input and outputs; where these stop, the
 * tests call the camera's callbacks as the camera service would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureSessionHalShadow.class)
public class VirtualCameraReprocessorTest {
    private static final int WIDTH = 8;
    private static final int HEIGHT = 6;

    private final Application mApplication = RuntimeEnvironment.getApplication();
    /** Each result as "tag: format widthxheight" or "tag: error code". */
    private final LinkedBlockingQueue<String> mResults = new LinkedBlockingQueue<>();
    private final ReprocessData.ResultListener mListener = new ReprocessData.ResultListener() {
        @Override
        public void onImageAvailable(Image image, String imageTag) {
            mResults.add(imageTag + ": " + image.getFormat() + " " + image.getWidth() + "x" + image.getHeight());
        }

        @Override
        public void onError(String errorCode, String imageTag) {
            mResults.add(imageTag + ": error " + errorCode);
        }
    };
    private CameraManager mCameraManager;

    @Before
    public void addVtCamera() {
        mCameraManager = mApplication.getSystemService(CameraManager.class);
        shadowOf(mCameraManager).addCamera("100", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private ReprocessData request(String tag) {
        return new ReprocessData(Collections.singletonList(CapturedImage.yuv(WIDTH, HEIGHT, 90)), ImageFormat.JPEG, 0,
                tag, mListener);
    }

    /** A VT camera device, opened as the camera service opens it. */
    private CameraDevice openVtCamera() throws Exception {
        CameraDevice[] opened = new CameraDevice[1];
        mCameraManager.openCamera("100", new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                opened[0] = camera;
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
            }

            @Override
            public void onError(CameraDevice camera, int error) {
            }
        }, new Handler(Looper.getMainLooper()));
        ShadowLooper.idleMainLooper();
        return opened[0];
    }

    /**
     * Two YUV captures go through the VT camera's reprocess session one after the other and come
     * back as JPEGs of their size.
     */
    @Test
    public void capturesComeBackThroughVtCamera() throws Exception {
        VirtualCameraReprocessor reprocessor = new VirtualCameraReprocessor();
        reprocessor.init(mApplication);
        reprocessor.submit(request("first"));
        reprocessor.submit(request("second"));

        String jpeg = ": " + ImageFormat.JPEG + " " + WIDTH + "x" + HEIGHT;
        assertEquals("first" + jpeg, mResults.poll(10, TimeUnit.SECONDS));
        assertEquals("second" + jpeg, mResults.poll(10, TimeUnit.SECONDS));
    }

    /** A capture of another size than the one before gets a session for its size and comes back at it. */
    @Test
    public void captureOfAnotherSizeComesBackAtItsSize() throws Exception {
        VirtualCameraReprocessor reprocessor = new VirtualCameraReprocessor();
        reprocessor.init(mApplication);
        reprocessor.submit(request("first"));
        reprocessor.submit(new ReprocessData(Collections.singletonList(CapturedImage.yuv(4, 2, 90)), ImageFormat.JPEG,
                0, "smaller", mListener));

        assertEquals("first: " + ImageFormat.JPEG + " " + WIDTH + "x" + HEIGHT, mResults.poll(10, TimeUnit.SECONDS));
        assertEquals("smaller: " + ImageFormat.JPEG + " 4x2", mResults.poll(10, TimeUnit.SECONDS));
    }

    /** A failed capture gives the request in the camera one onError "1_0", however often it is told. */
    @Test
    public void failedCaptureGivesOneError() {
        VirtualCameraReprocessor reprocessor = new VirtualCameraReprocessor();
        setCurrentProcessingData(reprocessor, request("failed"));
        VirtualCameraCaptureCallback callback = new VirtualCameraCaptureCallback(reprocessor);
        CaptureFailure failure = new CaptureFailure(null, CaptureFailure.REASON_ERROR, false, 0, 1, null);
        callback.onCaptureFailed(null, null, failure);
        callback.onCaptureFailed(null, null, failure);

        assertEquals("failed: error 1_0", mResults.poll());
        assertTrue(mResults.isEmpty());
    }

    /** A late onClosed of an older device keeps the newer one; the newer one's own onClosed drops it. */
    @Test
    public void staleOnClosedKeepsNewerDevice() throws Exception {
        VirtualCameraReprocessor reprocessor = new VirtualCameraReprocessor();
        VirtualCameraDeviceStateCallback callback = new VirtualCameraDeviceStateCallback(reprocessor);
        CameraDevice older = openVtCamera();
        CameraDevice newer = openVtCamera();
        callback.onOpened(older);
        callback.onOpened(newer);

        callback.onClosed(older);
        assertSame(newer, getVTCameraDevice(reprocessor));
        callback.onClosed(newer);
        assertNull(getVTCameraDevice(reprocessor));
    }

    /** onConfigured counts the session from the device's first, and takes the session's own id where it differs. */
    @Test
    public void onConfiguredTakesSessionIdWhenItDiffers() throws Exception {
        VirtualCameraReprocessor reprocessor = new VirtualCameraReprocessor();
        new VirtualCameraDeviceStateCallback(reprocessor).onOpened(openVtCamera());
        CameraCaptureSession session = Shadow.newInstanceOf(CameraCaptureSessionImpl.class);
        ReflectionHelpers.setField(session, "mId", 3);

        new VirtualCameraSessionStateCallback(reprocessor).onConfigured(session);
        assertEquals(3, getCurrentSessionId(reprocessor));
    }

    /** A failed configure leaves the waiting request queued and sends nothing. */
    @Test
    public void failedConfigureSendsNoRequest() throws Exception {
        VirtualCameraReprocessor reprocessor = new VirtualCameraReprocessor();
        new VirtualCameraDeviceStateCallback(reprocessor).onOpened(openVtCamera());
        getTaskDataList(reprocessor).add(request("waiting"));
        setCreatingReprocessSession(reprocessor, true);

        new VirtualCameraSessionStateCallback(reprocessor).onConfigureFailed(
                Shadow.newInstanceOf(CameraCaptureSessionImpl.class));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        assertEquals(1, getTaskDataList(reprocessor).size());
        assertNull(getCurrentProcessingData(reprocessor));
        assertTrue(mResults.isEmpty());
    }
}
