package com.xiaomi.camera.companion.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import com.xiaomi.camera.companion.CameraProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractHookEventHandlerTest {
    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<>());

    /** A handler that takes preview calls and records what reaches it, with the thread it runs on. */
    private class Recorder extends AbstractHookEventHandler {
        Recorder() {
            super(0);
        }

        private boolean record(String call) {
            mCalls.add(call + "@" + Thread.currentThread().getName());
            return true;
        }

        void pause() {
            shadowOf(mCameraHandlerThread.getLooper()).pause();
        }

        void idle() {
            shadowOf(mCameraHandlerThread.getLooper()).idle();
        }

        @Override protected void onChangeCameraStream(int activeStreamId) { record("stream " + activeStreamId); }
        @Override protected void onVirtualCameraServerDied(int statusCode) { record("died " + statusCode); }
        @Override protected void onShutterCallback() { record("shutter"); }
        @Override protected void onAutoFocusCallback(int status) { record("focused " + status); }
        @Override protected boolean onSetPreviewSurface(Surface surface) { return record("surface"); }
        @Override protected boolean onSetPreviewTexture(SurfaceTexture surfaceTexture) { return record("texture"); }
        @Override protected boolean onSetPreviewCallbackFlags(int callbackFlags) { return record("flags " + callbackFlags); }
        @Override protected boolean onSetParameters(Camera.Parameters params) { return record("set parameters"); }
        @Override protected boolean onGetParameters(Camera.Parameters params) { return record("get parameters"); }
        @Override protected boolean onStartPreview() { return record("start preview"); }
        @Override protected boolean onStopPreview() { return record("stop preview"); }
        @Override protected boolean onTakePicture(int msgType) { return record("picture " + msgType); }
        @Override protected boolean onAutoFocus() { return record("focus"); }
        @Override protected boolean onCancelAutoFocus() { return record("cancel focus"); }
        @Override protected boolean onSetDisplayOrientation(int degrees) { return record("orientation " + degrees); }
        @Override protected boolean onSetShutterSoundEnabled(int enabled) { return record("sound " + enabled); }
        @Override protected boolean onStartFaceDetection() { return record("faces"); }
        @Override protected boolean onStopFaceDetection() { return false; }
    }

    /**
     * The camera's setup turns the hooks on at once; without a virtual camera server the command
     * thread turns them off again, so the app keeps its real camera.
     */
    @Test
    public void withoutTheVirtualCameraServerSetupGivesTheCameraBack() {
        Recorder handler = new Recorder();
        CameraProxy camera = new CameraProxy(Camera.open());
        // The command thread holds what it is sent until the test lets it run.
        handler.pause();

        assertFalse(handler.handleEvent(47806, 0, 0, camera));
        assertTrue(camera.isHooksEnabled());
        assertFalse(handler.handleEvent(3, 0, 0, null));
        handler.idle();

        assertFalse(camera.isHooksEnabled());
        assertEquals(List.of("start preview@virtual-camera-command"), mCalls);
    }

    /**
     * Calls wait for the command thread's answer, the remote camera's messages reach the handler,
     * queued-only calls answer false, and after release every call is refused.
     */
    @Test
    public void callsRunOnTheCommandThreadUntilRelease() {
        Recorder handler = new Recorder();

        assertTrue(handler.handleEvent(18, 256, 0, null));
        assertFalse(handler.handleEvent(15, 0, 0, null));
        assertFalse(handler.handleEvent(6, 1, 0, null));
        assertFalse(handler.handleEvent(99, 0, 0, null));
        handler.callback(2, 0, 0, null);
        handler.callback(16385, 1, 0, null);
        handler.callback(1, Camera.CAMERA_ERROR_SERVER_DIED, 0, null);
        handler.callback(8, 0, 0, null);
        handler.idle();
        assertFalse(handler.handleEvent(57005, 0, 0, null));
        assertFalse(handler.handleEvent(3, 0, 0, null));

        assertEquals(List.of("picture 256@virtual-camera-command", "flags 1@virtual-camera-command",
                "shutter@virtual-camera-command", "stream 1@virtual-camera-command",
                "died 100@virtual-camera-command"), mCalls);
    }
}
