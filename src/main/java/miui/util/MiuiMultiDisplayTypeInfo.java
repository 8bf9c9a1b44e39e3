package miui.util;

import android.os.SystemProperties;

public final class MiuiMultiDisplayTypeInfo {
    public static final int DEVICE_FLIP_TYPE = 4;
    public static final int DEVICE_FOLD_INSIDE_TYPE = 3;
    public static final int DEVICE_FOLD_OUTSIDE_TYPE = 5;
    public static final int DEVICE_PHONE_TYPE = 1;
    public static final int DEVICE_REAR_PHONE_TYPE = 2;
    /**
     * Only the low byte counts. For example, a property value of 260 (0x104) gives 4, a flip
     * device.
     */
    private static final int sDeviceType;
    /**
     * Read once at class load, so later property changes are not seen. A missing property gives 1,
     * a plain phone.
     */
    private static final int sDeviceStateInfo = SystemProperties.getInt("persist.sys.multi_display_type", 1);

    static {
        // The low byte of the property holds the device type
        sDeviceType = sDeviceStateInfo & 255;
    }

    public static boolean isFlipDevice() {
        return sDeviceType == 4;
    }

    public static boolean isFoldDeviceInside() {
        return sDeviceType == 3;
    }

    public static boolean isFoldDeviceOutside() {
        return sDeviceType == 5;
    }

    /**
     * True for both fold variants, 3 and 5.
     */
    public static boolean isFoldDevice() {
        return sDeviceType == 3 || sDeviceType == 5;
    }

    public static boolean isRearDevice() {
        return sDeviceType == 2;
    }

    public static int getDeviceType() {
        return sDeviceType;
    }
}
