/*
 * Round-trips a keyboard shortcut stub's fields through a Parcel, with the sender and the receiver
 * each made by the registry's provider.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardShortcutInfoStubImplTest {
    private static KeyboardShortcutInfoStub newStub() {
        return (KeyboardShortcutInfoStub) MiuiStubRegistry.getProviders()
                .get(KeyboardShortcutInfoStub.class.getName()).provideNewInstance();
    }

    /** A shortcut's extras cross a Parcel whole, read back in the order written; init with the
     * shortcut's key keeps its target. */
    @Test
    public void extrasCrossParcel() {
        KeyboardShortcutInfoStub sent = newStub();
        sent.setPackageName("com.android.settings");
        sent.setClassName("com.android.settings.Settings");
        // The history code and the shortcut code differ only in a bit above the key code, so each
        // getter is checked against its own value.
        sent.setHistoryKeyCode(0x1000000000L | KeyEvent.KEYCODE_S);
        sent.init(0x2000000000L | KeyEvent.KEYCODE_S, true, 3, true);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel);
        // The trailing 42 shows that init(Parcel) reads exactly what writeToParcel wrote, neither
        // stopping short nor reading past it.
        parcel.writeInt(42);
        // Rewinding to 0 lets the receiver read from the first value written.
        parcel.setDataPosition(0);

        KeyboardShortcutInfoStub received = newStub();
        received.init(parcel);

        assertEquals(0x2000000000L | KeyEvent.KEYCODE_S, received.getShortcutKeyCode());
        assertTrue(received.isEnable());
        assertEquals(3, received.getType());
        assertEquals("com.android.settings", received.getPackageName());
        assertEquals("com.android.settings.Settings", received.getClassName());
        assertEquals(0x1000000000L | KeyEvent.KEYCODE_S, received.getHistoryKeyCode());
        assertTrue(received.isCustomized());
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
