/*
 * Checks two security interfaces through clients over RemoteBinder.of. A String map sent to
 * switchSimulatedTouchDetect must reach the service equal and come back equal from
 * getSimulatedTouchInfo. A null map must come back null, and a camera callback must receive its
 * id.
 */
package miui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ISecurityManagerTest {
    /** A security service that keeps the last detection config and answers it as the touch info. */
    static class Service extends ISecurityManager.Stub {
        /**
         * Holds the last map switched in, returned as-is by getSimulatedTouchInfo; it stays null
         * until the first switch.
         */
        Map<String, String> config;

        @Override
        public void switchSimulatedTouchDetect(Map<String, String> config) {
            this.config = config;
        }

        @Override
        public Map<String, String> getSimulatedTouchInfo() {
            return config;
        }
    }

    @Test
    public void touchDetectionMapsCrossTheBinderWhole() throws Exception {
        Service service = new Service();
        ISecurityManager client = ISecurityManager.Stub.asInterface(RemoteBinder.of(service));

        client.switchSimulatedTouchDetect(Map.of("enable", "true", "package", "com.example.game"));
        // Checking the service's copy as well as the client's answer shows in which direction a
        // map would be altered.
        assertEquals(Map.of("enable", "true", "package", "com.example.game"), service.config);
        assertEquals(Map.of("enable", "true", "package", "com.example.game"), client.getSimulatedTouchInfo());
        // A null map is accepted and must read back as null, not as an empty map.
        client.switchSimulatedTouchDetect(null);
        assertNull(client.getSimulatedTouchInfo());
    }

    @Test
    public void cameraCaptureReachesTheCallback() throws Exception {
        List<Integer> cameras = new ArrayList<>();
        IAIDLCameraDetectCallback callback = IAIDLCameraDetectCallback.Stub.asInterface(RemoteBinder.of(
                new IAIDLCameraDetectCallback.Stub() {
                    @Override
                    public void onCaptureStarted(int cameraId) {
                        cameras.add(cameraId);
                    }
                }));

        callback.onCaptureStarted(1);
        assertEquals(List.of(1), cameras);
    }
}
