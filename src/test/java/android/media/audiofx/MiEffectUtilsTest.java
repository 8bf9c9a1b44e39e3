/*
 * Checks MiEffectUtils' spatial audio helpers. Support is read from the spatial feature property,
 * and switching and headphone state travel as AudioManager parameters held by AudioHalShadow. The
 * last spatial status is stored through the context. tearDown resets the shadow so parameters set
 * in one test are gone in the next.
 */
package android.media.audiofx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioHalShadow;
import android.media.AudioManager;
import android.os.SystemProperties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioHalShadow.class)
public class MiEffectUtilsTest {
    @After
    public void tearDown() {
        AudioHalShadow.reset();
    }

    /**
     * Without an immersive platform spatializer, spatial audio goes through the HAL: the feature
     * bits say what the device has, the HAL switches it and tells whether a spatial headphone is on.
     */
    @Test
    public void spatialAudioThroughTheHal() {
        Context context = RuntimeEnvironment.getApplication();
        // 3 sets bits 0 and 1, so spatial, surround and the single-support check all read true; 4
        // sets only bit 2, and spatial and the single check turn false.
        SystemProperties.set("ro.vendor.audio.feature.spatial", "3");
        assertTrue(MiEffectUtils.isSupportSpatialAudio());
        assertTrue(MiEffectUtils.isSupport3dSurround());
        assertTrue(MiEffectUtils.isSingleSupportSpatialAndSurround());
        SystemProperties.set("ro.vendor.audio.feature.spatial", "4");
        assertFalse(MiEffectUtils.isSupportSpatialAudio());
        assertFalse(MiEffectUtils.isSingleSupportSpatialAndSurround());

        MiEffectUtils.switchSpatialAudio(context, true);
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        // The switch shows up as a key=value parameter string that can be read back through
        // AudioManager.
        assertEquals("spatial_audio_enable=true", audioManager.getParameters("spatial_audio_enable"));
        assertFalse(MiEffectUtils.isSpatialAudioDeviceConnect());
        // Writing this parameter through AudioManager is what makes the headphone read as
        // connected.
        audioManager.setParameters("spatial_audio_headphone_connect=true");
        assertTrue(MiEffectUtils.isSpatialAudioDeviceConnect());

        // The status is written and read through the same context, so it survives the round trip.
        MiEffectUtils.setLastSpatialStatus(context, true);
        assertTrue(MiEffectUtils.getLastSpatialStatus(context));
        assertTrue(MiEffectUtils.isSupportSpatializerforDevices(8));
        assertFalse(MiEffectUtils.isSupportSpatializerforDevices(2));
    }
}
