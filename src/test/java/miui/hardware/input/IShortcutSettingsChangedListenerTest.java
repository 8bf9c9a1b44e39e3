/*
 * Checks that a settings change sent through a binder-wrapped IShortcutSettingsChangedListener
 * reaches the implementation with its key and action, in the order sent.
 */
package miui.hardware.input;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IShortcutSettingsChangedListenerTest {
    @Test
    public void aChangedShortcutReachesTheListenerWithItsKeyAndAction() throws Exception {
        // Filled by the listener with one key=action entry per delivered call.
        List<String> heard = new ArrayList<>();
        IShortcutSettingsChangedListener listener = IShortcutSettingsChangedListener.Stub.asInterface(RemoteBinder.of(
                new IShortcutSettingsChangedListener.Stub() {
                    @Override
                    public void onSettingsChanged(String key, String action) {
                        heard.add(key + "=" + action);
                    }
                }));

        listener.onSettingsChanged("double_knock", "launch_camera");
        // The null action must arrive as null; string concatenation then records it as "null".
        listener.onSettingsChanged("back_double_tap", null);

        assertEquals(List.of("double_knock=launch_camera", "back_double_tap=null"), heard);
    }
}
