/*
 * Sends messages to a ToggleManagerHandler on the main looper and reads the ToggleManager states
 * only after idling, since the handler updates them when the looper runs its messages.
 */
package miui.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToggleManagerHandlerTest {
    @Test
    public void messagesRefreshTheBluetoothAndSyncTogglesOnTheLooper() {
        ToggleManager toggles = new ToggleManager();
        Handler handler = new ToggleManagerHandler(toggles, Looper.getMainLooper());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        handler.sendEmptyMessage(1);
        // Message 2 carries the sync state in arg1: 1 turns sync on here, and 0 turns it off
        // below.
        handler.obtainMessage(2, 1, 0).sendToTarget();
        // Neither message has run before the looper idles, so the toggle still reads false.
        assertFalse(toggles.isBluetoothEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggles.isBluetoothEnabled());
        assertTrue(toggles.isSyncEnabled());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        handler.obtainMessage(2, 0, 0).sendToTarget();
        handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Bluetooth still reads true after the adapter was disabled, so neither message 2 nor 3
        // refreshed it from the adapter.
        assertTrue(toggles.isBluetoothEnabled());
        assertFalse(toggles.isSyncEnabled());
    }
}
