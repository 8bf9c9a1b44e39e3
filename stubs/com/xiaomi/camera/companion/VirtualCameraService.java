/*
 * Stand-in for the virtual camera server: the service (VirtualCameraManager.SERVICE_COMPONENT) of
 * the device app that streams another device's camera to this one. It serves the camera ids it is
 * given. A camera connects with its id, the app that uses it (kept in clients until it disconnects)
 * and a callback for the server's messages, and gives the streams to fill. A start preview draws a
 * frame into each preview stream, then reports the stream ready and active (message 16385, ext 1);
 * a stop reports it inactive (ext 0). A picture sends the shutter message (2) and draws a frame into
 * each picture stream; a focus sends the focus message (4, ext 1: focused). Each frame fills the
 * stream's surface, at its size, with one grey, a level lighter than the frame before (a canvas
 * frame, so the streams are RGBA). The other calls (focus cancelled, orientation, shutter sound,
 * face detection) change nothing that it sends. Tests bind it as the server's service.
 */
package com.xiaomi.camera.companion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.RemoteException;
import android.view.Surface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VirtualCameraService extends IVirtualCameraService.Stub {
    /** The app that uses each connected camera. */
    public final Map<Integer, String> clients = new HashMap<>();
    private final Set<Integer> mCameraIds = new HashSet<>();
    private final Map<Integer, IVirtualCameraCallback> mCallbacks = new HashMap<>();
    private final Map<Integer, List<StreamConfiguration>> mStreams = new HashMap<>();
    private int mFrames;

    public VirtualCameraService(int... cameraIds) {
        for (int cameraId : cameraIds) {
            mCameraIds.add(cameraId);
        }
    }

    @Override
    public synchronized int connect(int cameraId, String packageName, IVirtualCameraCallback callback) {
        if (!mCameraIds.contains(cameraId)) {
            return ERROR_NO_SUCH_CAMERA;
        }
        clients.put(cameraId, packageName);
        mCallbacks.put(cameraId, callback);
        return 0;
    }

    @Override
    public synchronized void configureStreams(int cameraId, List<StreamConfiguration> streams) {
        mStreams.put(cameraId, streams);
    }

    @Override
    public synchronized void sendCommand(int cameraId, int command, int arg) throws RemoteException {
        IVirtualCameraCallback callback = mCallbacks.get(cameraId);
        switch (command) {
            case 3: // START_PREVIEW
                drawFrames(cameraId, StreamConfiguration.USAGE_FLAG_PREVIEW, StreamConfiguration.USAGE_FLAG_PREVIEW_CALLBACK);
                callback.onMessage(16385, 1, 0, null);
                break;
            case 4: // STOP_PREVIEW
                callback.onMessage(16385, 0, 0, null);
                break;
            case 11: // AUTO_FOCUS
                callback.onMessage(4, 1, 0, null);
                break;
            case 18: // TAKE_PICTURE
                callback.onMessage(2, 0, 0, null);
                drawFrames(cameraId, StreamConfiguration.USAGE_FLAG_PICTURE);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void disconnect(int cameraId) {
        clients.remove(cameraId);
        mCallbacks.remove(cameraId);
        mStreams.remove(cameraId);
    }

    private void drawFrames(int cameraId, int... usages) {
        for (StreamConfiguration stream : mStreams.get(cameraId)) {
            for (int usage : usages) {
                if (stream.usage() == usage) {
                    int grey = mFrames++ % 256;
                    Surface surface = stream.surface();
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.drawColor(Color.rgb(grey, grey, grey));
                    surface.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
