/*
 * Checks MiuiKeyboardHelper's lookups from product and vendor ids to keyboard and touchpad types,
 * and its per-device keyboard features. It also checks that MiuiKeyboardStatus survives a Parcel
 * round trip. The lookups take the product id first.
 */
package miui.hardware.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MiuiKeyboardHelperTest {
    @Test
    public void devicesAreTypedByProductThenVendorAndKeyboardFeaturesByDevice() {
        assertEquals(MiuiKeyboardHelper.KEYBOARD_TYPE_IIC, MiuiKeyboardHelper.getXiaomiKeyboardType(161, 5593));
        assertEquals(MiuiKeyboardHelper.KEYBOARD_TYPE_BLE, MiuiKeyboardHelper.getXiaomiKeyboardType(64, 48897));
        assertEquals(MiuiKeyboardHelper.KEYBOARD_TYPE_USB, MiuiKeyboardHelper.getXiaomiKeyboardType(16380, 12806));
        // The ids from the first line in swapped order give OTHER, so argument order matters.
        assertEquals(MiuiKeyboardHelper.KEYBOARD_TYPE_OTHER, MiuiKeyboardHelper.getXiaomiKeyboardType(5593, 163));
        assertEquals(MiuiKeyboardHelper.TOUCHPAD_TYPE_IIC, MiuiKeyboardHelper.getXiaomiTouchPadType(161, 5593));
        // Another product id with the same vendor as the line above, one that the touchpad lookup
        // does not map.
        assertEquals(MiuiKeyboardHelper.TOUCHPAD_TYPE_OTHER, MiuiKeyboardHelper.getXiaomiTouchPadType(163, 5593));
        assertEquals(MiuiKeyboardHelper.TOUCHPAD_TYPE_BLE, MiuiKeyboardHelper.getXiaomiTouchPadType(64, 48897));
        assertTrue(MiuiKeyboardHelper.isXiaomiExternalDevice(16380, 12806));
        assertFalse(MiuiKeyboardHelper.isXiaomiExternalDevice(64, 48897));
        assertTrue(MiuiKeyboardHelper.isXiaomiWakeUpDevice(148, 2087));

        // Each of the two devices enables one of the two keyboard features and not the other.
        ShadowBuild.setDevice("yudi");
        assertTrue(MiuiKeyboardHelper.support6FKeyboard());
        assertFalse(MiuiKeyboardHelper.supportFnKeyboard());
        ShadowBuild.setDevice("pipa");
        assertFalse(MiuiKeyboardHelper.support6FKeyboard());
        assertTrue(MiuiKeyboardHelper.supportFnKeyboard());
    }

    @Test
    public void keyboardStatusCrossesAParcelFieldByField() {
        Parcel parcel = Parcel.obtain();
        new MiuiKeyboardStatus(true, false, true, false, false, true, "mcu-1", "kb-2").writeToParcel(parcel, 0);
        // The read must start from the beginning; without rewinding, createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        MiuiKeyboardStatus status = MiuiKeyboardStatus.CREATOR.createFromParcel(parcel);

        // toString lists the eight constructor arguments in order, so any field dropped or swapped
        // in the parcel shows up here.
        assertEquals("Miui KeyboardStatus{connected=true, authStatus=false, angleStatus=true, lidStatus=false,"
                + " tabletStatus=false, keyboardEnable=true, mcuVersion=mcu-1, keyboardVersion=kb-2}", status.toString());
        // With these values the status does not tell callers to ignore the keyboard.
        assertFalse(status.shouldIgnoreKeyboard());
    }
}
