/*
 * Checks the media stub manifest RingtoneManagerStub$$ and the defaults its RingtoneManagerStub
 * answers. The manifest fills a map of providers keyed by interface name. The test expects five
 * entries and that a provider's singleton is the same object MiuiStubRegistry returns. The second
 * test asks the registry's RingtoneManagerStub for a sound type's default URI, its type and its
 * setting name.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingtoneManagerStubImplTest {
    /** The media manifest puts its five hooks; the registry hands out one instance of each. */
    @Test
    public void mediaManifestServesItsFiveHooks() {
        Map<String, MiuiStubRegistry.ImplProvider<?>> map = new HashMap<>();
        // The manifest adds its providers to the caller's map, keyed by the full interface class
        // name.
        new RingtoneManagerStub$$().collectImplProviders(map);
        assertEquals(5, map.size());
        // provideSingleton and the registry must yield the same object, or code using both would
        // hold two stub instances.
        assertSame(MiuiStubRegistry.get(MediaCodecStub.class), map.get("android.media.MediaCodecStub").provideSingleton());
        assertSame(MediaCodecStubImpl.class, MiuiStubRegistry.get(MediaCodecStub.class).getClass());
        // Repeated getInstance calls return one shared detector.
        assertSame(FloatingVideoDetectorStub.getInstance(), FloatingVideoDetectorStub.getInstance());
    }

    /** Stock RingtoneManager asks the hook for the default URI and setting of a sound type. */
    @Test
    public void defaultsOfASoundTypeComeThroughTheHook() {
        RingtoneManagerStub stub = MiuiStubRegistry.get(RingtoneManagerStub.class);
        // The alarm type maps to the alarm-alert default URI; the next line maps a default URI
        // back to its type.
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, stub.getDefaultUri(RingtoneManager.TYPE_ALARM));
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, stub.getDefaultType(Settings.System.DEFAULT_NOTIFICATION_URI));
        assertEquals(Settings.System.RINGTONE, stub.getSettingForType(RingtoneManager.TYPE_RINGTONE));
    }
}
