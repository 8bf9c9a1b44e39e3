/*
 * Maps raw key codes from supported keyboards to the custom codes 9994 to 9999 and passes every
 * other key through unchanged.
 */
package miui.hardware.input;

import android.view.InputDevice;
import android.view.KeyEvent;

public class MiuiKeyEventUtil {
    public static final int KEYCODE_LOCK_SCREEN = 9999;
    public static final int KEYCODE_MUTE_MIC = 9996;
    public static final int KEYCODE_SCREEN_SHOT = 9994;
    public static final int KEYCODE_VOICE_TO_WORDS = 9995;
    public static final int KEYCODE_XIAOAI = 9997;
    public static final int KEYCODE_ZEN = 9998;
    public static final String TAG = "MiuiKeyEventUtil";

    public static int matchMiuiKey(KeyEvent event) {
        InputDevice inputDevice = event.getDevice();
        // An event with no device cannot be matched by product or vendor id, so its raw code is
        // returned.
        if (inputDevice == null) {
            return event.getKeyCode();
        }
        int keyCode = event.getKeyCode();
        int productId = inputDevice.getProductId();
        int vendorId = inputDevice.getVendorId();
        // Covers every type isXiaomiKeyboard accepts, IIC, BLE and USB. Example: code 188 from
        // product 163 and vendor 5593 becomes 9999.
        if (MiuiKeyboardHelper.isXiaomiKeyboard(productId, vendorId)) {
            return matchMiuiKeyForIICKeyboard(keyCode);
        }
        return keyCode;
    }

    private static int matchMiuiKeyForIICKeyboard(int keyCode) {
        // 120 is KEYCODE_SYSRQ, and 188 to 192 are KEYCODE_BUTTON_1 to KEYCODE_BUTTON_5 in
        // android.view.KeyEvent.
        switch (keyCode) {
            case 120:
                return KEYCODE_SCREEN_SHOT;
            case 188:
                return KEYCODE_LOCK_SCREEN;
            case 189:
                return KEYCODE_ZEN;
            case 190:
                return KEYCODE_XIAOAI;
            case 191:
                return KEYCODE_MUTE_MIC;
            case 192:
                return KEYCODE_VOICE_TO_WORDS;
            default:
                return keyCode;
        }
    }
}
