/*
 * Sends both ITofClientService calls from a client proxy across a binder to an in-test Stub, and
 * checks that they arrive in order with their arguments intact.
 */
package miui.tof;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITofClientServiceTest {
    @Test
    public void gestureHintsCrossTheBinder() throws Exception {
        List<String> calls = new ArrayList<>();
        ITofClientService client = ITofClientService.Stub.asInterface(RemoteBinder.of(new ITofClientService.Stub() {
            @Override
            public void showGestureHint(int gesture, int dir, String pkg) {
                // Joins the three arguments into one string, showing that the gesture, direction
                // and package each crossed in their places.
                calls.add(gesture + " " + dir + " " + pkg);
            }

            @Override
            public void showTofGestureNotification() {
                calls.add("notification");
            }
        }));

        client.showGestureHint(3, 1, "com.example.player");
        client.showTofGestureNotification();
        // The order shows that the two calls were delivered in the order they were made.
        assertEquals(List.of("3 1 com.example.player", "notification"), calls);
    }
}
