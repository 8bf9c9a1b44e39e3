/*
 * Listens to capture results from the virtual camera's reprocessing session and keeps the request
 * queue moving when a capture fails. Successful completions and lost buffers are only logged. A
 * failed capture fails whatever request the reprocessor holds as current and clears that slot
 * under the data lock. It then asks the reprocessor to send the next request.
 */
package com.xiaomi.camera.imagecodec.impl;

import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getCurrentProcessingData;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getDataLock;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getTag;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.getTaskDataList;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.sendReprocessRequest;
import static com.xiaomi.camera.imagecodec.impl.VirtualCameraReprocessor.setCurrentProcessingData;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.engine.Log;

class VirtualCameraCaptureCallback extends CameraCaptureSession.CaptureCallback {
    final VirtualCameraReprocessor reprocessor;

    VirtualCameraCaptureCallback(final VirtualCameraReprocessor reprocessor) {
        this.reprocessor = reprocessor;
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession session,
                                    CaptureRequest request, Surface target, long frameNumber) {
        Log.e(getTag(),
                "onCaptureBufferLost: frameNo=" + frameNumber + " target=" + target);

    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                   TotalCaptureResult result) {
        // Completion neither clears the current request nor triggers a send here. Of these
        // callbacks, only failure does.
        Log.i(getTag(), "onCaptureCompleted: frameNo="
                + result.getFrameNumber() + " taskSize=" + getTaskDataList(reprocessor).size());
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                CaptureFailure failure) {
        Log.e(getTag(),
                "onCaptureFailed: frameNo=" + failure.getFrameNumber() + " reason=" + failure.getReason()
                        + " imageCaptured=" + failure.wasImageCaptured());
        synchronized (getDataLock(reprocessor)) {
            if (getCurrentProcessingData(reprocessor) != null) {
                ReprocessData data = getCurrentProcessingData(reprocessor);
                // The error string is "1_" plus the camera2 failure reason, for example "1_0" for
                // REASON_ERROR or "1_1" for REASON_FLUSHED.
                data.getResultListener().onError("1_" + failure.getReason(), data.getImageTag());
                // Clearing the slot under the same lock means a second failure callback finds null
                // and cannot report this request twice.
                setCurrentProcessingData(reprocessor, null);
            }
        }
        // Runs after the data lock is released, and even when there was no current request, so a
        // failure always leads to another send attempt.
        sendReprocessRequest(reprocessor);
    }
}
