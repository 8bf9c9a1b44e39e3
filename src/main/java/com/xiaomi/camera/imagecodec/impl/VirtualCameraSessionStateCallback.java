/*
 * Handles the outcome of creating the reprocessable capture session on the virtual camera. On
 * success, under the camera lock, it stores the session, advances the session id, replaces the
 * image writer with one on the session's input surface, and clears the creating flag. It then
 * sends queued requests after releasing the lock. On failure it clears the session, the writer and
 * the creating flag, and sends nothing.
 */
package com.xiaomi.camera.imagecodec.impl;

import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCameraLock;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCurrentSessionId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getReprocessImageWriter;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getSessionId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getTag;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getVTCameraDevice;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.sendReprocessRequest;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCreatingReprocessSession;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCurrentSessionId;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setReprocessImageWriter;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setVTCaptureSession;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import com.xiaomi.camera.imagecodec.ImagePool;
import com.xiaomi.engine.Log;

class VirtualCameraSessionStateCallback extends CameraCaptureSession.StateCallback {
    final VirtualCameraReprocessor reprocessor;

    VirtualCameraSessionStateCallback(final VirtualCameraReprocessor reprocessor) {
        this.reprocessor = reprocessor;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Log.w(getTag(), "onConfigureFailed");
        synchronized (getCameraLock(reprocessor)) {
            setCreatingReprocessSession(reprocessor, false);
            setVTCaptureSession(reprocessor, null);
            // The old writer is closed before its reference is dropped. A null writer is just left
            // null.
            if (getReprocessImageWriter(reprocessor) != null) {
                getReprocessImageWriter(reprocessor).close();
            }
            setReprocessImageWriter(reprocessor, null);
        }
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        Log.i(getTag(), "onConfigured>>");
        synchronized (getCameraLock(reprocessor)) {
            // With no stored device, the session is not kept and the early return skips the send
            // at the end.
            if (getVTCameraDevice(reprocessor) == null) {
                Log.e(getTag(),
                        "onConfigured: null camera device");
                setCreatingReprocessSession(reprocessor, false);
                return;
            }
            setVTCaptureSession(reprocessor, session);
            // Worked case: an id of 0 becomes 1. If getSessionId then reports 3, the id is
            // overwritten to 3. A report of -1 leaves 1 in place.
            setCurrentSessionId(reprocessor, getCurrentSessionId(reprocessor) + 1);
            int sId = getSessionId(session);
            Log.i(getTag(),
                    String.format("sessionId: %d %d", getCurrentSessionId(reprocessor), sId));
            if (sId != -1 && getCurrentSessionId(reprocessor) != sId) {
                Log.w(getTag(),
                        String.format("sessionId: %d->%d", getCurrentSessionId(reprocessor), sId));
                setCurrentSessionId(reprocessor, sId);
            }
            // Each configured session gets a new writer on its own input surface, and the writer
            // from the previous session is closed first.
            if (getReprocessImageWriter(reprocessor) != null) {
                getReprocessImageWriter(reprocessor).close();
            }

            Surface inputSurface = session.getInputSurface();
            setReprocessImageWriter(reprocessor, ImagePool.makeImageWriter(inputSurface, 2, true));
            setCreatingReprocessSession(reprocessor, false);
        }
        // Sending happens outside the camera lock, after the session, the writer and the cleared
        // flag are all set.
        sendReprocessRequest(reprocessor);
        Log.i(getTag(), "onConfigured<<");
    }
}
