/*
 * Stand-in for the device's camera below android.hardware.Camera, its native part and HAL (host
 * part, needs Robolectric's API): Robolectric's ShadowCamera keeps the app's callbacks to itself
 * and answers a picture at once with empty data, so the camera's own event path
 * (postEventFromNative to the camera's event handler) never reaches them. Named in
 * @Config(shadows), this shadow takes ShadowCamera's place: Camera runs its stock Java part, the
 * native part keeps the parameters it is given and answers them, and its other calls do nothing
 * (no camera HAL runs here).
 */
package android.hardware;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Camera.class)
public class CameraHalShadow {
    private String mParameters = "";

    @Implementation
    protected void native_setParameters(String params) {
        mParameters = params;
    }

    @Implementation
    protected String native_getParameters() {
        return mParameters;
    }
}
