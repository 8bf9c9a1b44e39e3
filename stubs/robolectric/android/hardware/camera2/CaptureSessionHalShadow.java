/*
 * Stand-in for the device's camera HAL below a camera2 capture session (host part, needs
 * Robolectric's API): Robolectric's sessions have no input stream, so a reprocessable session's
 * input surface is null, and a capture reaches none of its outputs. Named in @Config(shadows), this
 * shadow takes ShadowCameraCaptureSessionImpl's place: a session's input is a surface of its own,
 * and each capture puts one frame into each output of the request (Robolectric's image readers
 * take no pixels, so the frame holds none).
 */
package android.hardware.camera2;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

@Implements(CameraCaptureSessionImpl.class)
public class CaptureSessionHalShadow extends ShadowCameraCaptureSessionImpl {
    private Surface mInputSurface;

    @Implementation
    protected synchronized Surface getInputSurface() {
        if (mInputSurface == null) {
            mInputSurface = new Surface(new SurfaceTexture(0));
        }
        return mInputSurface;
    }

    @Implementation
    @Override
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
            throws CameraAccessException {
        for (Surface target : request.getTargets()) {
            target.unlockCanvasAndPost(target.lockCanvas(null));
        }
        return super.capture(request, callback, handler);
    }
}
