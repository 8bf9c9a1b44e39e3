/*
 * Reads a persisted multi-display property once at class load and exposes its low byte as a device
 * type, with a predicate for each type. A value outside 1..5 matches no predicate.
 */
package miui.util;

import android.os.SystemProperties;

public final class MiuiMultiDisplayTypeInfo {
    public static final int DEVICE_FLIP_TYPE = 4;
    public static final int DEVICE_FOLD_INSIDE_TYPE = 3;
    public static final int DEVICE_FOLD_OUTSIDE_TYPE = 5;
    public static final int DEVICE_PHONE_TYPE = 1;
    public static final int DEVICE_REAR_PHONE_TYPE = 2;
    /**
     * Example: a property value of 260 (0x104) masks to 4, so isFlipDevice is true and the higher
     * bits are ignored.
     */
    private static final int sDeviceType;
    /**
     * Falls back to phone type 1 when the property is unset.
     */
    private static final int sDeviceStateInfo = SystemProperties.getInt("persist.sys.multi_display_type", DEVICE_PHONE_TYPE);

    static {
        // The low byte of the property holds the device type
        sDeviceType = sDeviceStateInfo & 255;
    }

    public static boolean isFlipDevice() {
        return sDeviceType == DEVICE_FLIP_TYPE;
    }

    public static boolean isFoldDeviceInside() {
        return sDeviceType == DEVICE_FOLD_INSIDE_TYPE;
    }

    public static boolean isFoldDeviceOutside() {
        return sDeviceType == DEVICE_FOLD_OUTSIDE_TYPE;
    }

    /**
     * True for either fold variant, type 3 or 5.
     */
    public static boolean isFoldDevice() {
        return sDeviceType == DEVICE_FOLD_INSIDE_TYPE || sDeviceType == DEVICE_FOLD_OUTSIDE_TYPE;
    }

    public static boolean isRearDevice() {
        return sDeviceType == DEVICE_REAR_PHONE_TYPE;
    }

    public static int getDeviceType() {
        return sDeviceType;
    }
}
