/*
 * Checks AudioEffectCenter's set of sound effects, with the HAL and audio policy provided by
 * shadows. setUp sets the system properties the center reads; each test then sets the platform
 * through ShadowBuild and gets the center. Tests go on to switch effects and check the effects
 * reported as active and available, settings, broadcasts and HAL parameters. The shadows are reset
 * and the center released after every test, so each test starts from a center built for its own
 * platform.
 */
package android.media.audiofx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioDeviceAttributes;
import android.media.AudioHalShadow;
import android.media.AudioManager;
import android.media.AudioPolicyShadow;
import android.media.AudioSystem;
import android.media.audiofx.presenter.BaseEffectPresenter;
import android.os.SystemProperties;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AudioHalShadow.class, AudioPolicyShadow.class})
public class AudioEffectCenterTest {
    // The application the center is created for, reused for settings, broadcasts and the release
    // in tearDown.
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // These three properties enable the "dolby" effect and a spatial feature and leave 3D
        // surround off.
        SystemProperties.set("ro.vendor.audio.dolby.dax.support", "true");
        SystemProperties.set("ro.vendor.audio.feature.spatial", "3");
        SystemProperties.set("persist.vendor.audio.3dsurround.enable", "false");
    }

    @After
    public void tearDown() {
        AudioHalShadow.reset();
        AudioPolicyShadow.reset();
        // Releases the center so the next test's getInstance does not inherit this one's active
        // effects.
        AudioEffectCenter.getInstance(mApp).release();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        // Returns the most recently sent broadcast.
        return sent.get(sent.size() - 1);
    }

    /**
     * The settings app switches Dolby on, adds 3D surround on top and turns all effects off again;
     * Qcom and Franklin devices do it alike.
     */
    @Test
    public void dolbyThenSurroundThenNone() {
        // The same checks run on both hardware names, since they are expected to behave alike.
        for (String hardware : new String[] {"qcom", "franklin"}) {
            ShadowBuild.setHardware(hardware);
            AudioEffectCenter center = AudioEffectCenter.getInstance(mApp);
            // The list comes in this order, with "none" last.
            assertEquals(Arrays.asList("dolby", "surround", "spatial", "none"), center.getSupportedAudioEffects());
            // Surround cannot be chosen until "dolby" is active, as the check after turning
            // "dolby" on shows.
            assertFalse(center.isEffectAvailable("surround"));

            center.setEffectActive("dolby", true);
            assertTrue(center.isEffectActive("dolby"));
            // Turning an effect on writes its name to the global effect_implementer setting.
            assertEquals("dolby", Settings.Global.getString(mApp.getContentResolver(), "effect_implementer"));
            assertEquals(BaseEffectPresenter.ACTION_EFFECT_CHANGED, lastBroadcast().getAction());
            assertTrue(center.isEffectAvailable("surround"));

            center.setEffectActive("surround", true);
            assertTrue(center.isEffectActive("surround"));
            // The surround broadcast is second to last, so one more broadcast is sent after it.
            assertEquals("com.miui.misound.ACTION_3D_SURROUND_STATE_CHANGED",
                    shadowOf(mApp).getBroadcastIntents().get(shadowOf(mApp).getBroadcastIntents().size() - 2).getAction());

            // Passing "none" with false still leaves "none" active and both "dolby" and surround
            // off.
            center.setEffectActive("none", false);
            assertFalse(center.isEffectActive("dolby"));
            assertFalse(center.isEffectActive("surround"));
            assertTrue(center.isEffectActive("none"));
            // Released inside the loop so the next hardware name gets a center built for it.
            center.release();
        }
    }

    /** A device of no supported platform reports no effects rather than crashing. */
    @Test
    public void unsupportedDeviceReportsNoEffects() {
        ShadowBuild.setHardware("unknown");
        AudioEffectCenter center = AudioEffectCenter.getInstance(mApp);
        // An unrecognised hardware name gives an empty list, and every check below answers false
        // without throwing.
        assertTrue(center.getSupportedAudioEffects().isEmpty());
        assertFalse(center.isEffectActive("dolby"));
        assertFalse(center.isEffectAvailable("dolby"));
        assertFalse(center.isSupportAudioEnhancer());
    }

    /**
     * Where the ADSP does spatial audio, its presenter wins over the platform's: spatial audio on
     * Dolby tells the HAL, the game setting and the Dolby tuning of the speaker route.
     */
    @Test
    public void adspSpatialWinsAndTunesTheRoute() {
        ShadowBuild.setHardware("qcom");
        // Set before the center is created, so it is already in place when the center is built.
        SystemProperties.set("ro.vendor.audio.adsp.spatial", "true");
        AudioEffectCenter center = AudioEffectCenter.getInstance(mApp);
        center.setEffectActive("dolby", true);
        assertTrue(center.isEffectAvailable("spatial"));
        // With the ADSP spatial feature enabled, surround stays unavailable even though "dolby" is
        // active.
        assertFalse(center.isEffectAvailable("surround"));

        center.setEffectActive("spatial", true);
        AudioManager audioManager = mApp.getSystemService(AudioManager.class);
        // The query reads the values stored in the HAL shadow: spatial audio on, tuning device 0
        // and the speaker spatializer tuning id.
        assertEquals("spatial_audio_active=true;dolby_tuning_device=0;dolby_tuning_id=speaker_spatializer_90",
                audioManager.getParameters("spatial_audio_active;dolby_tuning_device;dolby_tuning_id"));
        // Spatial audio on "dolby" also sets the global game_spatializer_enable setting to 1.
        assertEquals(1, Settings.Global.getInt(mApp.getContentResolver(), "game_spatializer_enable", 0));
    }

    /**
     * On MediaTek a Bluetooth codec listed as unsupported keeps spatial audio away, and a
     * Bluetooth headset without MiSound support turns the effects off when it comes.
     */
    @Test
    public void mediatekFiltersBluetoothCodecs() {
        ShadowBuild.setSystemOnChipManufacturer("Mediatek");
        // A semicolon-separated list of codec names for which spatial audio is blocked.
        SystemProperties.set("ro.vendor.audio.BTCodec.unsupport.spatial", "LDAC;AAC");
        // An A2DP output is connected before the center exists, so a Bluetooth device is present
        // from the start.
        AudioSystem.setDeviceConnectionState(new AudioDeviceAttributes(AudioSystem.DEVICE_OUT_BLUETOOTH_A2DP, ""),
                AudioSystem.DEVICE_STATE_AVAILABLE, 0);
        AudioEffectCenter center = AudioEffectCenter.getInstance(mApp);
        center.setEffectActive("dolby", true);
        // The codec property is read at each availability check, so changing it after creation
        // still changes the answer.
        SystemProperties.set("persist.sys.audio.BTCodec", "4");
        assertFalse(center.isEffectAvailable("spatial"));
        SystemProperties.set("persist.sys.audio.BTCodec", "0");
        assertTrue(center.isEffectAvailable("spatial"));

        // With the Bluetooth headset connected, the device-change handling turns "dolby" off.
        center.onDeviceChanged();
        assertFalse(center.isEffectActive("dolby"));
    }
}
