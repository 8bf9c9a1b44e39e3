/*
 * Stand-in for the device's audio policy service (host part, needs Robolectric's API): Robolectric
 * leaves AudioSystem.getDeviceConnectionState a native that answers 0 (unavailable). Here
 * AudioSystem.setDeviceConnectionState, which the audio service calls when a device comes or goes,
 * keeps the state per device type, and getDeviceConnectionState answers it. Tests that connect
 * devices name it in @Config(shadows) and call reset() after each test (Robolectric resets only
 * its own shadows).
 */
package android.media;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioSystem;

@Implements(AudioSystem.class)
public class AudioPolicyShadow extends ShadowAudioSystem {
    private static final Map<Integer, Integer> sStates = new HashMap<>();

    @Implementation
    protected static int setDeviceConnectionState(AudioDeviceAttributes attributes, int state, int codecFormat) {
        synchronized (sStates) {
            sStates.put(attributes.getInternalType(), state);
        }
        return AudioSystem.AUDIO_STATUS_OK;
    }

    @Implementation
    protected static int getDeviceConnectionState(int device, String deviceAddress) {
        synchronized (sStates) {
            return sStates.getOrDefault(device, AudioSystem.DEVICE_STATE_UNAVAILABLE);
        }
    }

    public static void reset() {
        ShadowAudioSystem.reset();
        synchronized (sStates) {
            sStates.clear();
        }
    }
}
