package android.hardware.camera2.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.BrightnessBoostPowerService;
import android.os.StandInServices;

import miui.util.DeviceFeatures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostScreenBrightnessExtStubImplTest {
    @After
    public void tearDown() {
        DeviceFeatures.clear();
        StandInServices.restore();
    }

    /**
     * On a device with front flash, the camera asks the power service to boost the screen while
     * the flash fires; the apps of the front-flash list get the flash.
     */
    @Test
    public void frontFlashBoostsTheScreen() {
        DeviceFeatures.set("support_front_flash", true);
        DeviceFeatures.setStringArray("camera_front_flash_package_list", "org.robolectric.default");
        BrightnessBoostPowerService power = new BrightnessBoostPowerService();
        StandInServices.add("power", power);
        BoostScreenBrightnessExtStubImpl ext = new BoostScreenBrightnessExtStubImpl();

        ext.boostScreenBrightness(true);
        assertTrue(power.isScreenBrightnessBoosted());
        ext.boostScreenBrightness(false);
        assertFalse(power.isScreenBrightnessBoosted());

        assertTrue(ext.isExposeFrontFlash());
        assertTrue(ext.isWhiteListValid("camera_front_flash_package_list"));
        assertFalse(ext.isWhiteListValid("camera_front_flash_other_list"));
    }
}
