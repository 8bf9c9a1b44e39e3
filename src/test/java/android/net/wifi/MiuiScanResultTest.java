/*
 * Tests how the scan result hook adjusts a measured signal level by frequency, taking its on/off
 * switch and per-band values from framework resources. The first test uses the resources that
 * FrameworkExtResources installs. The second swaps Robolectric's system Resources for one that
 * turns compensation on and supplies ten band values, then puts the real one back.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.miui.FrameworkExtResources;
import android.miui.R;
import android.net.wifi.nl80211.IWifiScanResultStub;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiScanResultTest {
    /** With the packed configuration the compensation is off and levels stay as measured. */
    @Test
    public void packedConfigurationLeavesLevels() {
        FrameworkExtResources.install();
        IWifiScanResultStub scanResult = MiuiStubRegistry.get(IWifiScanResultStub.class);
        assertEquals(-60, scanResult.compensateSignalLevel(-60, 5500));
    }

    /** A device that turns it on adds its value of the frequency's band; outside the bands nothing. */
    @Test
    public void deviceCompensationByBand() {
        Resources system = Resources.getSystem();
        // Only the two resource ids the compensation reads are overridden, and every other lookup
        // goes to the real resources.
        Resources device = new Resources(system.getAssets(), system.getDisplayMetrics(), system.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id == R.bool.config_enableCompensateSignalLevel || super.getBoolean(id);
            }

            @Override
            public int[] getIntArray(int id) {
                return id == R.array.config_compensateSignalLevelValue
                        ? new int[] {10, 11, 12, 13, 14, 15, 16, 17, 18, 19} : super.getIntArray(id);
            }
        };
        // The shadow's static system Resources is replaced for the checks below, and the finally
        // block restores it so later tests see the real configuration.
        ReflectionHelpers.setStaticField(ShadowResources.class, "system", device);
        try {
            IWifiScanResultStub scanResult = MiuiStubRegistry.get(IWifiScanResultStub.class);
            // Each result is -60 plus one array entry. 2437 adds 10 (entry 0), 5500 adds 13 (entry
            // 3) and 6425 adds 15 (entry 5). 6426 adds 16 (entry 6), so a band boundary lies
            // between those two. 60000 adds 19, the last entry.
            assertEquals(-50, scanResult.compensateSignalLevel(-60, 2437));
            assertEquals(-47, scanResult.compensateSignalLevel(-60, 5500));
            assertEquals(-45, scanResult.compensateSignalLevel(-60, 6425));
            assertEquals(-44, scanResult.compensateSignalLevel(-60, 6426));
            assertEquals(-41, scanResult.compensateSignalLevel(-60, 60000));
            // 5330 lies outside every band and gets no compensation.
            assertEquals(-60, scanResult.compensateSignalLevel(-60, 5330));
        } finally {
            ReflectionHelpers.setStaticField(ShadowResources.class, "system", system);
        }
    }
}
