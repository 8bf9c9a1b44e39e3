/*
 * Tests the RSSI smoothing filter, a Kalman-style estimator. Its previous estimate and error
 * covariance are static fields, so setUp writes them to known values before each test. A cloud
 * setting in Settings.System switches smoothing on, and two more settings can override the process
 * and measurement noise. Each getPredictRssi call feeds in one reading and returns the new
 * estimate.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.nl80211.IWifiRssiFilteringStub;
import android.os.UserHandle;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiWifiRssiFilteringTest {
    @Before
    public void setUp() {
        // Both statics carry over between calls, so without this reset the expected numbers would
        // depend on earlier readings.
        ReflectionHelpers.setStaticField(MiuiWifiRssiFiltering.class, "mPreRssi", -50.0d);
        ReflectionHelpers.setStaticField(MiuiWifiRssiFiltering.class, "mErrorPostCov", 1.0d);
    }

    /**
     * The Wi-Fi service smooths the RSSI when the cloud turns it on: each reading moves the
     * estimate by the Kalman gain, from -50 at the start.
     */
    @Test
    public void rssiIsSmoothedWhenTheCloudTurnsItOn() {
        Context context = RuntimeEnvironment.getApplication();
        IWifiRssiFilteringStub filter = MiuiStubRegistry.get(IWifiRssiFilteringStub.class);
        filter.init(context);
        // Smoothing stays off until the cloud setting is written as "on".
        assertFalse(filter.isWifiRssiSmoothEnabled());
        Settings.System.putStringForUser(context.getContentResolver(), "cloud_enable_wifi_rssi_smooth", "on",
                UserHandle.USER_CURRENT);
        assertTrue(filter.isWifiRssiSmoothEnabled());
        // The first -70 closes 12 of the 20 dB gap from -50, a gain of 0.6, giving -62; the second
        // closes 5 of the remaining 8 dB, giving -67.
        assertEquals(-62, filter.getPredictRssi(-70));
        assertEquals(-67, filter.getPredictRssi(-70));
    }

    /** Noise settings in 1..10 replace the defaults; others leave them. */
    @Test
    public void noiseSettingsInRangeOnly() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        MiuiWifiRssiFiltering filter = new MiuiWifiRssiFiltering();
        filter.init(context);
        Settings.System.putIntForUser(resolver, "vendor.wifi.qcov.enabled", 10, UserHandle.USER_CURRENT);
        Settings.System.putIntForUser(resolver, "vendor.wifi.rcov.enabled", 1, UserHandle.USER_CURRENT);
        // With qcov 10 and rcov 1 the estimate moves 18 of the 20 dB to -68, a gain of 0.9.
        assertEquals(-68, filter.getPredictRssi(-70));
        // setUp is called directly so the estimate restarts from -50 and covariance 1 within the
        // same test.
        setUp();
        Settings.System.putIntForUser(resolver, "vendor.wifi.qcov.enabled", 11, UserHandle.USER_CURRENT);
        Settings.System.putIntForUser(resolver, "vendor.wifi.rcov.enabled", 0, UserHandle.USER_CURRENT);
        // 11 and 0 are both out of range, so the defaults apply and the result matches the first
        // test's -62.
        assertEquals(-62, filter.getPredictRssi(-70));
    }
}
