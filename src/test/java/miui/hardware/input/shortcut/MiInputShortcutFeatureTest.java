/*
 * Checks that the shortcut catalogue from MiInputShortcutFeature follows device state, and that
 * its feature probes read the device. The catalogue depends on the knock setting, installed
 * packages and the international-build flag. The probes look at the sensor list, package metadata,
 * a registered activity and a content provider's answer. Each test starts from an empty
 * ShortcutFunctionManager singleton so the catalogue is built from that test's settings.
 */
package miui.hardware.input.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.SensorManager;
import android.miui.FrameworkExtResources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;
import java.util.Map;

import miui.os.Build;
import miui.os.StaticFinals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiInputShortcutFeatureTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The subtitle app's provider, answering whether it picks up sound. */
    static class SubtitleProvider extends ContentProvider {
        /**
         * Returned as the one "state" value of every query; it starts at 0, and the test sets it
         * to 1 to turn the subtitle probe on.
         */
        int state;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A one-column, one-row cursor is all the probe reads, and it holds the current value
            // of state at query time.
            MatrixCursor cursor = new MatrixCursor(new String[]{"state"});
            cursor.addRow(new Object[]{state});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries matter to the probe, so the other provider operations do nothing and
            // return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        FrameworkExtResources.install();
        // Drops the cached manager so the first catalogue lookup in each test is built from that
        // test's settings and packages.
        ReflectionHelpers.setStaticField(ShortcutFunctionManager.class, "sShortcutFunctionManager", null);
    }

    /**
     * Registers a bare package with the package manager shadow; metaData may be null when only the
     * package's presence matters.
     */
    private void install(String packageName, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void catalogueHoldsTheFunctionsWithTheActionsThisDeviceSupports() {
        // With no knock support and no extra packages, only launch_camera is offered, with one
        // gesture and an empty key list.
        assertEquals(Map.of("launch_camera", Map.of("gesture_shortcut_show_for_function", List.of("double_click_volume_down"),
                "key_shortcut_show_for_action", List.of())), MiInputShortcutFeature.getAllSupportShortcutInfoMap());

        // Clears the singleton again so the next lookup builds a new manager that sees the knock
        // setting and package added below.
        ReflectionHelpers.setStaticField(ShortcutFunctionManager.class, "sShortcutFunctionManager", null);
        Settings.Global.putInt(app.getContentResolver(), "support_knock", 1);
        install("com.miui.voiceassist", null);
        Map<String, Map<String, List<String>>> map = MiInputShortcutFeature.getAllSupportShortcutInfoMap();
        // The keys are compared as an ordered list, so the order in which the catalogue adds
        // functions is part of what is checked.
        assertEquals(List.of("launch_camera", "partial_screen_shot", "launch_voice_assistant", "dump_log"),
                List.copyOf(map.keySet()));
        // Enabling knock appends double_knock after the volume gesture rather than replacing it.
        assertEquals(List.of("double_click_volume_down", "double_knock"),
                map.get("launch_camera").get("gesture_shortcut_show_for_function"));
        // The voice-assistant function carries only a key entry and no gesture entry.
        assertEquals(Map.of("key_shortcut_show_for_action", List.of("long_press_home_key")),
                map.get("launch_voice_assistant"));
    }

    @Test
    public void internationalBuildsDropTheChinaFunctionsAndTheHomeKeyGesture() {
        Settings.Global.putInt(app.getContentResolver(), "support_knock", 1);
        install("com.miui.voiceassist", null);
        // StaticFinals.set returns the previous value, which the finally block puts back so later
        // tests see the normal build flag.
        Object international = StaticFinals.set(Build.class, "IS_INTERNATIONAL_BUILD", true);
        try {
            // The voice-assistant function disappears even though its package is installed and
            // knock is on.
            assertEquals(List.of("launch_camera", "partial_screen_shot", "dump_log"),
                    List.copyOf(MiInputShortcutFeature.getAllSupportShortcutInfoMap().keySet()));
        } finally {
            StaticFinals.set(Build.class, "IS_INTERNATIONAL_BUILD", international);
        }
    }

    @Test
    public void featuresAskTheSensorsThePackagesAndTheSubtitleProvider() {
        assertFalse(MiInputShortcutFeature.supportBackTapSensorFeature(app));
        // Adding a sensor of the type number the probe asks for turns the back-tap check from
        // false to true.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(33171045));
        assertTrue(MiInputShortcutFeature.supportBackTapSensorFeature(app));

        assertFalse(MiInputShortcutFeature.supportAccessibilityFeature());
        Bundle metaData = new Bundle();
        // The accessibility probe needs this boolean in the package's metadata, not just the
        // package being present.
        metaData.putBoolean("com.miui.accessibility.adapt_backtap", true);
        install("com.miui.accessibility", metaData);
        assertTrue(MiInputShortcutFeature.supportAccessibilityFeature());

        assertFalse(MiInputShortcutFeature.supportSmartHome(app));
        // The smart-home probe looks for this exact activity component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.miui.smarthomeplus", "com.miui.smarthomeplus.UWBEntryActivity"));
        assertTrue(MiInputShortcutFeature.supportSmartHome(app));

        // With no provider registered the subtitle probe is false.
        assertFalse(MiInputShortcutFeature.supportAccessibilityLiveSubtitles());
        SubtitleProvider subtitles = new SubtitleProvider();
        ShadowContentResolver.registerProviderInternal("com.xiaomi.aiasst.vision", subtitles);
        // A registered provider that answers state 0 still counts as unsupported.
        assertFalse(MiInputShortcutFeature.supportAccessibilityLiveSubtitles());
        // Because query reads state on each call, changing the field is enough without registering
        // the provider again.
        subtitles.state = 1;
        assertTrue(MiInputShortcutFeature.supportAccessibilityLiveSubtitles());
    }
}
