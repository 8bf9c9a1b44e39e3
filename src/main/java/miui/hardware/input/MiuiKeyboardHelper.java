/*
 * Classifies input devices by product and vendor id into keyboard and touchpad types, and answers
 * a few per-device feature questions from the device name. Each check is an exact match on both
 * ids. Every method takes productId first and vendorId second, so swapped arguments fail to match
 * without any error.
 */
package miui.hardware.input;

import miui.os.Build;

public class MiuiKeyboardHelper {
    public static final int BLE_KEYBOARD_PRODUCT_ID = 64;
    public static final int BLE_KEYBOARD_VENDOR_ID = 48897;
    public static final int IIC_KEYBOARD_CONSUMER_PRODUCT_ID = 164;
    public static final int IIC_KEYBOARD_MOUSE_PRODUCT_ID = 162;
    public static final int IIC_KEYBOARD_PRODUCT_ID = 163;
    public static final int IIC_KEYBOARD_TOUCH_PRODUCT_ID = 161;
    public static final int IIC_KEYBOARD_VENDOR_ID = 5593;
    /**
     * The wake device has its own vendor id and belongs to none of the keyboard types, so
     * isXiaomiKeyboard is false for it.
     */
    public static final int IIC_KEYBOARD_WAKE_KEY_DEVICE_ID = 148;
    public static final int IIC_KEYBOARD_WAKE_KEY_VENDOR_ID = 2087;
    /**
     * Keyboard and touchpad types reuse 0, 1 and 2 for other, IIC and BLE; USB exists only as a
     * keyboard type.
     */
    public static final int KEYBOARD_TYPE_BLE = 2;
    public static final int KEYBOARD_TYPE_IIC = 1;
    public static final int KEYBOARD_TYPE_OTHER = 0;
    public static final int KEYBOARD_TYPE_USB = 3;
    public static final int TOUCHPAD_TYPE_BLE = 2;
    public static final int TOUCHPAD_TYPE_IIC = 1;
    public static final int TOUCHPAD_TYPE_OTHER = 0;
    public static final int USB_KEYBOARD_PRODUCT_ID = 16380;
    public static final int USB_KEYBOARD_VENDOR_ID = 12806;

    public static int getXiaomiKeyboardType(int productId, int vendorId) {
        // Checked in the order IIC, BLE, USB. All four IIC products, 161 to 164 under vendor 5593,
        // return IIC; for example, the touch product 161 gives 1.
        if (isXiaomiIICKeyboard(productId, vendorId) || isXiaomiIICExternalDevice(productId, vendorId)) {
            return KEYBOARD_TYPE_IIC;
        }
        if (isXiaomiBLEKeyboard(productId, vendorId)) {
            return KEYBOARD_TYPE_BLE;
        }
        if (isXiaomiUSBExternalDevice(productId, vendorId)) {
            return KEYBOARD_TYPE_USB;
        }
        return KEYBOARD_TYPE_OTHER;
    }

    public static int getXiaomiTouchPadType(int productId, int vendorId) {
        // Only product 161 under the IIC vendor is an IIC touchpad; the BLE keyboard reports BLE,
        // and the USB keyboard gives TOUCHPAD_TYPE_OTHER.
        if (vendorId == IIC_KEYBOARD_VENDOR_ID && productId == IIC_KEYBOARD_TOUCH_PRODUCT_ID) {
            return TOUCHPAD_TYPE_IIC;
        }
        if (isXiaomiBLEKeyboard(productId, vendorId)) {
            return TOUCHPAD_TYPE_BLE;
        }
        return TOUCHPAD_TYPE_OTHER;
    }

    public static boolean isXiaomiBLEKeyboard(int productId, int vendorId) {
        return vendorId == BLE_KEYBOARD_VENDOR_ID && productId == BLE_KEYBOARD_PRODUCT_ID;
    }

    public static boolean isXiaomiExternalDevice(int productId, int vendorId) {
        // The BLE keyboard is left out, so for it isXiaomiKeyboard is true while this returns
        // false.
        return isXiaomiIICExternalDevice(productId, vendorId) || isXiaomiUSBExternalDevice(productId, vendorId);
    }

    public static boolean isXiaomiIICExternalDevice(int productId, int vendorId) {
        if (vendorId == IIC_KEYBOARD_VENDOR_ID) {
            return productId == IIC_KEYBOARD_PRODUCT_ID || productId == IIC_KEYBOARD_CONSUMER_PRODUCT_ID || productId == IIC_KEYBOARD_TOUCH_PRODUCT_ID || productId == IIC_KEYBOARD_MOUSE_PRODUCT_ID;
        }
        return false;
    }

    public static boolean isXiaomiIICKeyboard(int productId, int vendorId) {
        // Only product 163 matches; products 161, 162 and 164 match isXiaomiIICExternalDevice
        // instead.
        return productId == IIC_KEYBOARD_PRODUCT_ID && vendorId == IIC_KEYBOARD_VENDOR_ID;
    }

    public static boolean isXiaomiKeyboard(int productId, int vendorId) {
        return getXiaomiKeyboardType(productId, vendorId) != KEYBOARD_TYPE_OTHER;
    }

    public static boolean isXiaomiUSBExternalDevice(int productId, int vendorId) {
        return vendorId == USB_KEYBOARD_VENDOR_ID && productId == USB_KEYBOARD_PRODUCT_ID;
    }

    public static boolean isXiaomiWakeUpDevice(int productId, int vendorId) {
        return productId == IIC_KEYBOARD_WAKE_KEY_DEVICE_ID && vendorId == IIC_KEYBOARD_WAKE_KEY_VENDOR_ID;
    }

    public static boolean support6FKeyboard() {
        return "yudi".equals(Build.DEVICE);
    }

    public static boolean supportFnKeyboard() {
        return "dagu".equals(Build.DEVICE) || "pipa".equals(Build.DEVICE) || "liuqin".equals(Build.DEVICE);
    }
}
