/*
 * Gates the second-space and XSpace features: both need multiple-user support and a RAM level
 * other than low, and the second space also checks a device-name list on lite version 2.
 */
package miui.securityspace;

import android.os.SystemProperties;
import android.os.UserManager;

import miui.util.DeviceLevel;

public class ConfigUtils {
    private static boolean isLowLevelDevice() {
        return DeviceLevel.getDeviceLevel(1, DeviceLevel.RAM) == DeviceLevel.LOW;
    }

    public static boolean isMiuiLite2() {
        return DeviceLevel.getMiuiLiteVersion() == 2;
    }

    private static boolean isNotSupportRequired() {
        return !UserManager.supportsMultipleUsers();
    }

    public static boolean isSupportSecuritySpace() {
        if (isNotSupportRequired()) {
            return false;
        }
        String device = SystemProperties.get("ro.product.device");
        // On lite version 2, only devices whose product name is in the saved list keep the second
        // space; other versions skip this check.
        if (isMiuiLite2() && !XSpaceConstant.SAVE_SECOND_SPACE_DEVICES.contains(device)) {
            return false;
        }
        return !isLowLevelDevice();
    }

    public static boolean isSupportXSpace() {
        if (isNotSupportRequired()) {
            return false;
        }
        return !isLowLevelDevice();
    }
}
