/*
 * Tracks the lifecycle of the virtual camera device for the reprocessor and restarts request
 * sending when a device becomes usable. Opening stores the device, resets the session id to -1 and
 * the session to null, and triggers a send. Closing clears the closing-id marker and the stored
 * device when they match this camera, and sends again if a reopen was flagged. Disconnect and
 * error both go to handleVTException, with codes 2 and 3. Open and close update shared state under
 * the camera lock, while the two failure callbacks do not take it here.
 */
package com.xiaomi.camera.imagecodec.impl;

import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCameraLock;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCurrentClosingDeviceId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getNeedReopenCamera;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getTag;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getVTCameraDevice;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.handleVTException;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.sendReprocessRequest;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCreatingReprocessSession;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCurrentClosingDeviceId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCurrentSessionId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setNeedReopenCamera;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setVTCameraDevice;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setVTCaptureSession;

import android.hardware.camera2.CameraDevice;

import com.xiaomi.engine.Log;

class VirtualCameraDeviceStateCallback extends CameraDevice.StateCallback {
    final VirtualCameraReprocessor reprocessor;

    VirtualCameraDeviceStateCallback(final VirtualCameraReprocessor reprocessor) {
        this.reprocessor = reprocessor;
    }


    @Override
    public void onClosed(CameraDevice camera) {
        synchronized (getCameraLock(reprocessor)) {
            Log.i(getTag(), "onClosed>>id=" + camera.getId());
            // Any close ends a pending session creation, so the flag is reset even when this is
            // not the stored device.
            setCreatingReprocessSession(reprocessor, false);
            // The marker goes back to "-1" only when it names this camera. A close for another id
            // leaves it in place.
            if (camera.getId().equals(getCurrentClosingDeviceId(reprocessor))) {
                setCurrentClosingDeviceId(reprocessor, "-1");
            }

            // Reference comparison, so a late close for an older device object does not clear a
            // newer stored device.
            if (camera == getVTCameraDevice(reprocessor)) {
                Log.d(getTag(), "onClosed: " + getVTCameraDevice(reprocessor));
                setVTCameraDevice(reprocessor, null);
            }
            // The send runs before the flag is cleared, both inside the camera lock. The flag
            // triggers at most one send per close.
            if (getNeedReopenCamera(reprocessor)) {
                sendReprocessRequest(reprocessor);
                setNeedReopenCamera(reprocessor, false);
            }
            Log.i(getTag(), "onClosed<<");
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        Log.e(getTag(), "onDisconnected>>id=" + camera.getId());
        // Called without the camera lock, unlike onOpened and onClosed.
        handleVTException(reprocessor, 2, camera);
        Log.e(getTag(), "onDisconnected<<");
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        Log.e(getTag(), "onError>>id=" + camera.getId() + " error=" + error);
        // The camera2 error value is only logged. handleVTException gets the fixed code 3 instead.
        handleVTException(reprocessor, 3, camera);
        Log.e(getTag(), "onError<<");
    }

    @Override
    public void onOpened(CameraDevice camera) {
        synchronized (getCameraLock(reprocessor)) {
            Log.i(getTag(), "onOpened>>id=" + camera.getId());
            setVTCameraDevice(reprocessor, camera);
            Log.i(getTag(), "onOpened: " + getVTCameraDevice(reprocessor));
            // A new device starts with no session and id -1. onConfigured then increments from
            // here, giving 0 for the first session unless the session reports a different id.
            setCurrentSessionId(reprocessor, -1);
            setVTCaptureSession(reprocessor, null);
            setCreatingReprocessSession(reprocessor, false);
            // Sent while still holding the camera lock, so the device and reset fields are in
            // place when sending starts.
            sendReprocessRequest(reprocessor);
            Log.i(getTag(), "onOpened<<");
        }
    }
}
