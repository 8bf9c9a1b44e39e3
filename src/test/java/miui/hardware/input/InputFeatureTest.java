/*
 * Checks InputFeature's first-boot defaults and its device-dependent answers. The first test
 * builds a new instance with native handwriting switched on and checks that init writes two system
 * properties and a secure setting. The second switches devices through ShadowBuild and installs a
 * package, showing that the static queries follow the current device and package list.
 */
package miui.hardware.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemProperties;
import android.provider.Settings;

import miui.os.StaticFinals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InputFeatureTest {
    @Test
    public void firstBootSetsTheHandwritingScreenshotAndNativeHandwritingDefaults() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowBuild.setDevice("pipa");
        // Clearing the cached instance makes getInstance build a new one under the device and flag
        // set here, rather than reuse one from another test.
        ReflectionHelpers.setStaticField(InputFeature.class, "sInstance", null);
        // The flag is static final, so StaticFinals.set swaps it and returns the old value, which
        // the finally block puts back even if init throws.
        Object supported = StaticFinals.set(InputFeature.class, "SUPPORT_NATIVE_HANDWRITING", true);
        try {
            InputFeature.getInstance(app).init();
        } finally {
            StaticFinals.set(InputFeature.class, "SUPPORT_NATIVE_HANDWRITING", supported);
        }

        assertEquals("true", SystemProperties.get("persist.sys.handwriting.enable.default"));
        assertEquals("true", SystemProperties.get(InputFeature.PARTIAL_SCREENSHOT_SUPPORT_PROP_KEY));
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(),
                InputFeature.NATIVE_HANDWRITING_SUPPORT_SETTINGS_KEY, 0));
    }

    @Test
    public void featuresFollowTheDeviceAndTheInstalledPackages() {
        ShadowBuild.setDevice("yudi");
        // The answers change right after each setDevice call, so these queries read the device at
        // call time and need no instance reset between devices.
        assertEquals(0, InputFeature.getTouchpadTapDefaultValue());
        assertFalse(InputFeature.isSingleBleKeyboard());
        ShadowBuild.setDevice("dizi");
        assertEquals(1, InputFeature.getTouchpadTapDefaultValue());
        assertTrue(InputFeature.isSingleBleKeyboard());
        assertFalse(InputFeature.supportPhotoHandle());
        ShadowBuild.setDevice("aurora");
        assertTrue(InputFeature.supportPhotoHandle());

        // False until the package is installed through the shadow package manager and true after,
        // so the check looks at installed packages on each call.
        assertFalse(InputFeature.supportGemini());
        PackageInfo gemini = new PackageInfo();
        gemini.packageName = "com.google.android.apps.bard";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gemini);
        assertTrue(InputFeature.supportGemini());
    }
}
