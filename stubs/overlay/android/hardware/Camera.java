/*
 * Overlay: the member that the device framework opens on android.hardware.Camera for the camera
 * companion (private in stock; its stock body stays): postEventFromNative, through which the
 * camera's native part hands its events (shutter, focus, preview frames, pictures) to the camera's
 * event handler, which calls the app's callbacks.
 */
package android.hardware;

public class Camera {
    public static void postEventFromNative(Object cameraRef, int what, int arg1, int arg2, Object obj) {
        throw new UnsupportedOperationException();
    }
}
