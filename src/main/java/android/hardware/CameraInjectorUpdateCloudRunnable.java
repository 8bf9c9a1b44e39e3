/*
 * Adapts one static CameraInjector method to Runnable: run calls it with no arguments and keeps no
 * state.
 */
package android.hardware;

public final class CameraInjectorUpdateCloudRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        CameraInjector._lambda$updateCloudCameraControllerInfoAsync$0();
    }
}
