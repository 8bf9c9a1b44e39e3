package com.xiaomi.camera.companion.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.CameraHalShadow;
import android.media.ImageReader;
import android.os.HandlerThread;
import android.view.Surface;

import com.xiaomi.camera.companion.CameraProxy;
import com.xiaomi.camera.companion.VirtualCameraManager;
import com.xiaomi.camera.companion.VirtualCameraService;
import com.xiaomi.camera.companion.util.UsageStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The tests play the device's camera: it sets up the hooks and turns the app's camera calls into hook events. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHalShadow.class)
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
     * A legacy-camera app on a camera that the companion serves: setup keeps the hooks on; once
     * started, the app's preview and preview callback get the virtual camera's frames; focus and
     * picture give the app the server's focus, shutter and picture; release tells the server and
     * records the use.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHookedCameraStreamsFromTheVirtualCamera() {
        Application app = RuntimeEnvironment.getApplication();
        VirtualCameraService server = new VirtualCameraService(0);
        shadowOf(app).setComponentNameAndServiceForBindService(VirtualCameraManager.SERVICE_COMPONENT, server);
        Camera camera = Camera.open(0);
        CameraProxy proxy = new CameraProxy(camera);
        SimpleHookEventHandler hooks = new SimpleHookEventHandler(0);

        assertFalse(hooks.handleEvent(47806, 0, 0, proxy));
        commandThread(hooks).idle();
        assertTrue(proxy.isHooksEnabled());
        assertEquals(Map.of(0, app.getPackageName()), server.clients);

        // each app call, then the hook event that the device's camera makes of it
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(8, 4);
        params.setPictureSize(16, 8);
        params.setJpegQuality(90);
        camera.setParameters(params);
        assertFalse(hooks.handleEvent(19, 0, 0, params));
        ImageReader display = ImageReader.newInstance(8, 4, PixelFormat.RGBA_8888, 1);
        assertFalse(hooks.handleEvent(1, 0, 0, display.getSurface()));
        List<byte[]> frames = new ArrayList<>();
        camera.setPreviewCallback((data, c) -> frames.add(data));
        hooks.handleEvent(6, 1, 0, null); // CAMERA_FRAME_CALLBACK_FLAG_ENABLE_MASK
        camera.startPreview();
        assertTrue(hooks.handleEvent(3, 0, 0, null));
        commandThread(hooks).idle();
        ShadowLooper.idleMainLooper();
        assertNotNull(display.acquireNextImage());
        assertEquals(8 * 4 * 3 / 2, frames.get(0).length);

        List<String> events = new ArrayList<>();
        camera.autoFocus((success, c) -> events.add("focused " + success));
        assertTrue(hooks.handleEvent(11, 0, 0, null));
        camera.takePicture(() -> events.add("shutter"), null, (data, c) -> {
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            events.add("picture " + picture.getWidth() + "x" + picture.getHeight());
        });
        assertTrue(hooks.handleEvent(18, 0x102, 0, null)); // CAMERA_MSG_SHUTTER | CAMERA_MSG_COMPRESSED_IMAGE
        commandThread(hooks).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("focused true", "shutter", "picture 16x8"), events);

        camera.release();
        assertFalse(hooks.handleEvent(57005, 0, 0, null));
        assertEquals(Map.of(), server.clients);
        UsageStats.UsageRecord usage = UsageStats.getInstance().getLatestUsageRecord();
        assertEquals(0, usage.cameraId);
        assertEquals(app.getPackageName(), usage.appInfo.packageName);
    }

    /**
     * Setup turns the hooks on at once, and calls wait until it is done; without a server, or with
     * one that doesn't serve the camera, it turns them off, so the app keeps its real camera. A
     * server that dies releases the camera, which lets the server go.
     */
    @Test
    public void withoutAServerTheRealCameraStaysAndADeadServerReleasesTheCamera() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        CameraProxy camera = new CameraProxy(Camera.open(0));
        SimpleHookEventHandler hooks = new SimpleHookEventHandler(0);
        // The command thread holds what it is sent until the test lets it run.
        commandThread(hooks).pause();
        assertFalse(hooks.handleEvent(47806, 0, 0, camera));
        assertTrue(camera.isHooksEnabled());
        assertFalse(hooks.handleEvent(3, 0, 0, null));
        commandThread(hooks).idle();
        assertFalse(camera.isHooksEnabled());

        shadowOf(app).setComponentNameAndServiceForBindService(VirtualCameraManager.SERVICE_COMPONENT,
                new VirtualCameraService(1));
        assertFalse(setUp(new SimpleHookEventHandler(0), camera));

        hooks = new SimpleHookEventHandler(1);
        assertTrue(setUp(hooks, new CameraProxy(Camera.open(1))));
        HandlerThread commandThread = hooks.mCameraHandlerThread;
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        ServiceConnection connection = connections.get(connections.size() - 1);
        // the system tells the connection that the server's process died
        connection.onServiceDisconnected(VirtualCameraManager.SERVICE_COMPONENT);
        commandThread.join();
        assertFalse(hooks.handleEvent(3, 0, 0, null));
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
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
        commandThread(handler).idle();
        assertFalse(handler.handleEvent(57005, 0, 0, null));
        assertFalse(handler.handleEvent(3, 0, 0, null));

        assertEquals(List.of("picture 256@virtual-camera-command", "flags 1@virtual-camera-command",
                "shutter@virtual-camera-command", "stream 1@virtual-camera-command",
                "died 100@virtual-camera-command"), mCalls);
    }

    private static boolean setUp(SimpleHookEventHandler hooks, CameraProxy camera) {
        hooks.handleEvent(47806, 0, 0, camera);
        commandThread(hooks).idle();
        return camera.isHooksEnabled();
    }

    private static ShadowLooper commandThread(AbstractHookEventHandler handler) {
        return shadowOf(handler.mCameraHandlerThread.getLooper());
    }
}
