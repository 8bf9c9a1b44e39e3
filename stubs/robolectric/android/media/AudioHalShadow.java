/*
 * Stand-in for the device's audio HAL parameters, the vendor capture effects' (ozoaudio,
 * miwnsaudio) among them (host part, needs Robolectric's API): Robolectric's
 * AudioManager answers every getParameters with null and refuses key-value lists that don't end
 * with ';'. Here AudioManager.setParameters stores each "key=value" of the list, as the HAL keeps
 * its parameters, and getParameters answers "key=value" for each asked key it holds, joined by
 * ';', or "" when it holds none. Tests that need the HAL's answers name it in @Config(shadows)
 * and call reset() after each test (Robolectric resets only its own shadows).
 */
package android.media;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

@Implements(AudioManager.class)
public class AudioHalShadow extends ShadowAudioManager {
    private static final Map<String, String> sParameters = new HashMap<>();

    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        for (String pair : keyValuePairs.split(";")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                synchronized (sParameters) {
                    sParameters.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
    }

    @Implementation
    @Override
    protected String getParameters(String keys) {
        StringBuilder reply = new StringBuilder();
        for (String key : keys.split(";")) {
            String value;
            synchronized (sParameters) {
                value = sParameters.get(key);
            }
            if (value != null) {
                reply.append(reply.length() == 0 ? "" : ";").append(key).append('=').append(value);
            }
        }
        return reply.toString();
    }

    public static void reset() {
        synchronized (sParameters) {
            sParameters.clear();
        }
    }
}
