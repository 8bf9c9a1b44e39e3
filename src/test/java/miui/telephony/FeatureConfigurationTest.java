/*
 * Checks that FeatureConfiguration reports a feature as supported according to its framework-ext
 * bool resource. VoNR is compared with the flag read from resources, and offline calling must read
 * false here.
 */
package miui.telephony;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.miui.FrameworkExtResources;
import android.miui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureConfigurationTest {
    @Before
    public void setUp() {
        // Installed before each test so R.bool lookups resolve to the framework-ext values.
        FrameworkExtResources.install();
    }

    /** The class reads its 63 flags from the framework-ext bools; a flag that is off stays off. */
    @Test
    public void featureFollowsItsPackedFlag() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The expected value comes from the same resource, so the test holds whichever way the
        // flag is configured.
        assertEquals(resources.getBoolean(R.bool.config_vonr_supported),
                FeatureConfiguration.isFeatureSupported(FeatureConfiguration.FeatureType.FEATURE_VONR));
        assertEquals(false, FeatureConfiguration.isFeatureSupported(
                FeatureConfiguration.FeatureType.FEATURE_OFFLINE_CALL));
    }
}
