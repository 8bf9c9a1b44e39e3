/*
 * Checks MiuiKeyEventUtil.matchMiuiKey. It turns certain keys from particular keyboards, picked
 * out by the event device's product and vendor ids, into MiuiKeyEventUtil's KEYCODE_ constants,
 * and returns any other key code unchanged.
 */
package miui.hardware.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.InputDevice;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiKeyEventUtilTest {
    /**
     * Builds a key-down event; a product id of 0 leaves the event with no input device, which the
     * last assertion uses.
     */
    private static KeyEvent key(int keyCode, int productId, int vendorId) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        if (productId != 0) {
            shadowOf(event).setDevice(new InputDevice.Builder().setId(7).setName("keyboard")
                    .setProductId(productId).setVendorId(vendorId).build());
        }
        return event;
    }

    @Test
    public void keysOfTheVendorKeyboardsMapToTheMiuiCodesAndOthersKeepTheirs() {
        assertEquals(MiuiKeyEventUtil.KEYCODE_SCREEN_SHOT, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_SYSRQ, 163, 5593)));
        assertEquals(MiuiKeyEventUtil.KEYCODE_LOCK_SCREEN, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_BUTTON_1, 64, 48897)));
        assertEquals(MiuiKeyEventUtil.KEYCODE_ZEN, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_BUTTON_2, 161, 5593)));
        assertEquals(MiuiKeyEventUtil.KEYCODE_XIAOAI, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_BUTTON_3, 16380, 12806)));
        assertEquals(MiuiKeyEventUtil.KEYCODE_MUTE_MIC, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_BUTTON_4, 162, 5593)));
        assertEquals(MiuiKeyEventUtil.KEYCODE_VOICE_TO_WORDS, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_BUTTON_5, 164, 5593)));
        // The same keyboard as the first line with a key that has no mapping, so the key code
        // passes through; a match needs both the device and the key.
        assertEquals(KeyEvent.KEYCODE_A, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_A, 163, 5593)));
        // The same key as the first line from a device with other ids, so the mapping depends on
        // the device too.
        assertEquals(KeyEvent.KEYCODE_SYSRQ, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_SYSRQ, 148, 2087)));
        // An event with no device at all keeps its key code.
        assertEquals(KeyEvent.KEYCODE_SYSRQ, MiuiKeyEventUtil.matchMiuiKey(key(KeyEvent.KEYCODE_SYSRQ, 0, 0)));
    }
}
