/*
 * Tests AmlMiuiWifiManager in two ways: as a client of the vendor Wi-Fi service, built here on an
 * in-process AmlMiuiWifiService, and through its static mapping from RSSI to signal level. The
 * blacklist calls pass on the service's answers, so a duplicate add or the removal of an absent
 * entry comes back false.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmlMiuiWifiManagerTest {
    /** The hotspot's MAC blacklist goes to the vendor service and its answers come back. */
    @Test
    public void hotspotBlacklistGoesToTheService() {
        AmlMiuiWifiManager manager = new AmlMiuiWifiManager(IAmlMiuiWifiManager.Stub.asInterface(new AmlMiuiWifiService()));
        // Adding the same MAC a second time is refused, and so is deleting one that is no longer
        // listed.
        assertTrue(manager.addHotSpotMacBlackListOffload("02:00:00:00:00:02"));
        assertFalse(manager.addHotSpotMacBlackListOffload("02:00:00:00:00:02"));
        assertTrue(manager.delHotSpotMacBlackListOffload("02:00:00:00:00:02"));
        assertFalse(manager.delHotSpotMacBlackListOffload("02:00:00:00:00:02"));
        assertTrue(manager.clearHotSpotMacBlackListOffload());
    }

    /** RSSI maps linearly onto the levels between -100 and -65 dBm, rounding down. */
    @Test
    public void signalLevels() {
        // With 5 levels there are 4 steps over the 35 dB range: -80 gives 20*4/35 = 2.28, floored
        // to 2; -66 gives 34*4/35 = 3.88, floored to 3; -100 and -65 sit at the two ends.
        assertEquals(0, AmlMiuiWifiManager.calculateSignalLevel(-100, 5));
        assertEquals(2, AmlMiuiWifiManager.calculateSignalLevel(-80, 5));
        assertEquals(3, AmlMiuiWifiManager.calculateSignalLevel(-66, 5));
        assertEquals(4, AmlMiuiWifiManager.calculateSignalLevel(-65, 5));
    }
}
