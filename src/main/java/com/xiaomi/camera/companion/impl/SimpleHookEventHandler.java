package com.xiaomi.camera.companion.impl;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import com.xiaomi.camera.companion.StreamConfiguration;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the device's camera makes for a camera that the companion serves. While the remote stream
 * is active, the app's preview target, parameters, orientation, focus, face detection, shutter sound
 * and picture calls go to the virtual camera and count as handled; otherwise the real camera takes
 * them. The virtual camera draws into the app's preview target and into two image readers, one for
 * the preview-callback frames and one for pictures; those frames (as NV21 and JPEG), and the shutter
 * and focus messages, reach the app's callbacks through the camera's own event path.
 */
public class SimpleHookEventHandler extends AbstractHookEventHandler {

    // The legacy camera's message types, as its event handler takes them.
    private static final int CAMERA_MSG_SHUTTER          = 0x002;
    private static final int CAMERA_MSG_FOCUS            = 0x004;
    private static final int CAMERA_MSG_PREVIEW_FRAME    = 0x010;
    private static final int CAMERA_MSG_COMPRESSED_IMAGE = 0x100;

    /** The flag of SET_PREVIEW_CALLBACK_FLAGS that tells a preview callback is installed. */
    private static final int CAMERA_FRAME_CALLBACK_FLAG_ENABLE_MASK = 0x01;

    private Camera.Parameters mParameters;
    private Surface mPreviewSurface;
    /** The preview target made here around the app's texture, if any. */
    private Surface mTextureSurface;
    private int mPreviewCallbackFlags;
    private ImageReader mPreviewCallbackReader;
    private ImageReader mPictureReader;

    public SimpleHookEventHandler(int cameraId) {
        super(cameraId);
    }

    /** ImageAvailableListener0: a preview-callback frame of the virtual camera. */
    static void $r8$lambda$RTVlIZcbOYZBHdlEymL34OtpoQg(SimpleHookEventHandler handler, ImageReader reader) {
        handler.onPreviewCallbackFrame(reader);
    }

    /** ImageAvailableListener1: a picture of the virtual camera. */
    static void $r8$lambda$qE5c8_2YN2HIFz_MWK9bwNsuEHU(SimpleHookEventHandler handler, ImageReader reader) {
        handler.onPicture(reader);
    }

    /** The real camera's parameters are the virtual camera's until the app sets its own. */
    @Override
    public boolean initialize(Camera.Parameters params) {
        mParameters = params;
        return super.initialize(params);
    }

    @Override
    public void release() {
        super.release();
        closeReaders();
        if (mPreviewSurface == mTextureSurface) {
            mPreviewSurface = null;
        }
        releaseTextureSurface();
    }

    private void releaseTextureSurface() {
        if (mTextureSurface != null) {
            mTextureSurface.release();
            mTextureSurface = null;
        }
    }

    @Override
    protected void onChangeCameraStream(int activeStreamId) {
        mActiveStreamId = activeStreamId;
    }

    @Override
    protected void onVirtualCameraServerDied(int statusCode) {
        handleEvent(51950, statusCode, 0, null); // RELEASE_ON_ERROR
    }

    @Override
    protected void onShutterCallback() {
        postCameraEvent(CAMERA_MSG_SHUTTER, 0, null);
    }

    @Override
    protected void onAutoFocusCallback(int status) {
        postCameraEvent(CAMERA_MSG_FOCUS, status, null);
    }

    /** A new target while streaming is filled from a new start. */
    @Override
    protected boolean onSetPreviewSurface(Surface surface) {
        if (surface != mTextureSurface) {
            releaseTextureSurface();
        }
        mPreviewSurface = surface;
        return mActiveStreamId != 0 && configureStreams() && mVirtualCameraProxy.sendCommand(3, 0);
    }

    @Override
    protected boolean onSetPreviewTexture(SurfaceTexture surfaceTexture) {
        Surface surface = surfaceTexture == null ? null : new Surface(surfaceTexture);
        boolean handled = onSetPreviewSurface(surface);
        mTextureSurface = surface;
        return handled;
    }

    @Override
    protected boolean onSetPreviewCallbackFlags(int callbackFlags) {
        mPreviewCallbackFlags = callbackFlags;
        return mActiveStreamId != 0;
    }

    /** Kept for the next start, which sizes the streams by them. */
    @Override
    protected boolean onSetParameters(Camera.Parameters params) {
        mParameters = Camera.getParametersCopy(params);
        return mActiveStreamId != 0;
    }

    @Override
    protected boolean onGetParameters(Camera.Parameters params) {
        if (mActiveStreamId == 0) {
            return false;
        }
        params.unflatten(mParameters.flatten());
        return true;
    }

    /** Handled once the remote stream is ready; a failed setup left no signal to wait for. */
    @Override
    protected boolean onStartPreview() {
        if (mRemoteStreamReadySignal == null || !configureStreams() || !mVirtualCameraProxy.sendCommand(3, 0)) {
            return false;
        }
        try {
            return mRemoteStreamReadySignal.await(REMOTE_STREAM_READY_TIMED_OUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    protected boolean onStopPreview() {
        return sendToVirtualCamera(4, 0);
    }

    @Override
    protected boolean onTakePicture(int msgType) {
        return sendToVirtualCamera(18, msgType);
    }

    @Override
    protected boolean onAutoFocus() {
        return sendToVirtualCamera(11, 0);
    }

    @Override
    protected boolean onCancelAutoFocus() {
        return sendToVirtualCamera(12, 0);
    }

    @Override
    protected boolean onSetDisplayOrientation(int degrees) {
        return sendToVirtualCamera(5, degrees);
    }

    @Override
    protected boolean onSetShutterSoundEnabled(int enabled) {
        return sendToVirtualCamera(17, enabled);
    }

    @Override
    protected boolean onStartFaceDetection() {
        return sendToVirtualCamera(14, 0);
    }

    @Override
    protected boolean onStopFaceDetection() {
        return sendToVirtualCamera(15, 0);
    }

    /** While the remote stream is active, an app's call (its hook event) goes to the virtual camera. */
    private boolean sendToVirtualCamera(int event, int arg) {
        return mActiveStreamId != 0 && mVirtualCameraProxy.sendCommand(event, arg);
    }

    /**
     * Gives the virtual camera its streams, all RGBA: the app's preview target and the
     * preview-callback frames at the preview size, pictures at the picture size. The image readers'
     * listeners run on the command thread.
     */
    private boolean configureStreams() {
        closeReaders();
        Camera.Size preview = mParameters.getPreviewSize();
        Camera.Size picture = mParameters.getPictureSize();
        mPreviewCallbackReader = ImageReader.newInstance(preview.width, preview.height, PixelFormat.RGBA_8888, 2);
        mPreviewCallbackReader.setOnImageAvailableListener(new ImageAvailableListener0(this), mCameraEventHandler);
        mPictureReader = ImageReader.newInstance(picture.width, picture.height, PixelFormat.RGBA_8888, 1);
        mPictureReader.setOnImageAvailableListener(new ImageAvailableListener1(this), mCameraEventHandler);
        List<StreamConfiguration> streams = new ArrayList<>();
        if (mPreviewSurface != null) {
            streams.add(stream(preview, mPreviewSurface, StreamConfiguration.USAGE_FLAG_PREVIEW));
        }
        streams.add(stream(preview, mPreviewCallbackReader.getSurface(), StreamConfiguration.USAGE_FLAG_PREVIEW_CALLBACK));
        streams.add(stream(picture, mPictureReader.getSurface(), StreamConfiguration.USAGE_FLAG_PICTURE));
        return mVirtualCameraProxy.configureStreams(streams);
    }

    private static StreamConfiguration stream(Camera.Size size, Surface surface, int usage) {
        return new StreamConfiguration.Builder().width(size.width).height(size.height)
                .format(PixelFormat.RGBA_8888).surface(surface).usage(usage).build();
    }

    private void closeReaders() {
        if (mPreviewCallbackReader != null) {
            mPreviewCallbackReader.close();
            mPreviewCallbackReader = null;
        }
        if (mPictureReader != null) {
            mPictureReader.close();
            mPictureReader = null;
        }
    }

    private void onPreviewCallbackFrame(ImageReader reader) {
        try (Image image = reader.acquireNextImage()) {
            if (image != null && (mPreviewCallbackFlags & CAMERA_FRAME_CALLBACK_FLAG_ENABLE_MASK) != 0) {
                postCameraEvent(CAMERA_MSG_PREVIEW_FRAME, 0, toNv21(image));
            }
        }
    }

    private void onPicture(ImageReader reader) {
        try (Image image = reader.acquireNextImage()) {
            if (image != null) {
                postCameraEvent(CAMERA_MSG_COMPRESSED_IMAGE, 0, toJpeg(image));
            }
        }
    }

    /** Hands an event to the app's camera, as the camera's native part hands its own. */
    private void postCameraEvent(int msgType, int arg1, Object obj) {
        Camera.postEventFromNative(new WeakReference<>(mCameraProxy.getCamera()), msgType, arg1, 0, obj);
    }

    /**
     * An RGBA frame in the legacy preview format NV21 (full-range BT.601): the Y plane, then V and U
     * interleaved for each 2x2 block.
     */
    private static byte[] toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer pixels = plane.getBuffer();
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * plane.getRowStride() + x * plane.getPixelStride();
                int r = pixels.get(i) & 0xff;
                int g = pixels.get(i + 1) & 0xff;
                int b = pixels.get(i + 2) & 0xff;
                nv21[y * width + x] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int vu = width * height + y / 2 * width + x;
                    nv21[vu] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                    nv21[vu + 1] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /** An RGBA picture as JPEG, in the quality of the app's parameters. */
    private byte[] toJpeg(Image image) {
        Image.Plane plane = image.getPlanes()[0];
        Bitmap rows = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        rows.copyPixelsFromBuffer(plane.getBuffer());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(rows, 0, 0, image.getWidth(), image.getHeight())
                .compress(Bitmap.CompressFormat.JPEG, mParameters.getJpegQuality(), jpeg);
        return jpeg.toByteArray();
    }
}
