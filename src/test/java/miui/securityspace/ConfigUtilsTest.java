/*
 * Checks ConfigUtils' space support rules. With multiple users switched off in the user manager,
 * it expects XSpace and the security space to both be unsupported. Once multiple users are
 * allowed, it expects both to be supported exactly when the RAM device level is above LOW. It also
 * expects isMiuiLite2 to be false in the sandbox.
 */
package miui.securityspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.UserManager;

import miui.util.DeviceLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUserManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {
    @Test
    public void spacesNeedMultipleUsersAndMoreThanLowRam() {
        ShadowUserManager users = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UserManager.class));
        // With multiple users off, both answers are false whatever the RAM.
        users.setSupportsMultipleUsers(false);
        assertFalse(ConfigUtils.isSupportXSpace());
        assertFalse(ConfigUtils.isSupportSecuritySpace());

        users.setSupportsMultipleUsers(true);
        // The level comes from the RAM of the machine the test runs on.
        boolean enoughRam = DeviceLevel.getDeviceLevel(1, DeviceLevel.RAM) != DeviceLevel.LOW;
        // Both features follow the same rule, so each must match the one computed flag.
        assertEquals(enoughRam, ConfigUtils.isSupportXSpace());
        assertEquals(enoughRam, ConfigUtils.isSupportSecuritySpace());
        assertFalse(ConfigUtils.isMiuiLite2());
    }
}
