/*
 * Drives IMiCharge and IBatteryLife first against a registered AIDL charge service and then with
 * no service at all. With the service, values round-trip through the set and get calls. Without
 * it, each call fails softly with false, null or an UNKNOWN status.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import vendor.xiaomi.hardware.micharge.MiChargeService;

@RunWith(RobolectricTestRunner.class)
public class IMiChargeTest {
    @Test
    public void chargerNodesGoToTheDeclaredAidlServiceElseNowhere() {
        // The service is registered under its NAME before getInstance, so the singleton binds to
        // it.
        StandInServices.add(MiChargeService.NAME, new MiChargeService());
        IMiCharge charge = IMiCharge.getInstance();

        assertTrue(charge.setChargeCommonInfo("night_charging", "1"));
        assertEquals("1", charge.getChargeCommonInfo("night_charging"));
        // Battery info is a separate set of nodes: a key written as charge info cannot be read
        // there.
        assertNull(charge.getBatteryCommonInfo("night_charging"));
        assertTrue(charge.setMiChargePath("smart_batt", "10"));
        assertEquals("10", charge.getMiChargePath("smart_batt"));

        // Without the AIDL service a new client takes the HIDL path, where no HAL answers.
        ShadowServiceManager.reset();
        // getInstance would hand back the client already bound above, so a new instance is built
        // to choose its path again.
        charge = new IMiCharge();
        assertFalse(charge.setChargeCommonInfo("night_charging", "0"));
        assertNull(charge.getChargeCommonInfo("night_charging"));
        assertNull(charge.getMiChargePath("smart_batt"));
        assertFalse(charge.isBatteryLifeFunctionSupported());
        IBatteryLife life = IBatteryLife.getInstance();
        assertFalse(life.isBatteryLifeFunctionSupported());
        // With no HAL, IBatteryLife reports its UNKNOWN constants instead of throwing.
        assertEquals(IBatteryLife.BATTERYLIFE_STATUS_UNKNOWN, life.getBatteryLifeValue());
        assertEquals(IBatteryLife.CHARGE_FULL_STATUS_UNKNOWN, life.getBatteryChargeFullValue());
    }
}
