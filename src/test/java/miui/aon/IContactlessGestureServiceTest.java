/*
 * Calls the three IContactlessGestureService methods through the proxy from Stub.asInterface over
 * RemoteBinder.of. The implementation logs each call with its arguments in one list, so the final
 * assert checks the arguments and the call order together.
 */
package miui.aon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IContactlessGestureServiceTest {
    @Test
    public void gestureHintsAndNotificationsCrossTheBinder() throws Exception {
        List<String> calls = new ArrayList<>();
        IContactlessGestureService client = IContactlessGestureService.Stub.asInterface(RemoteBinder.of(
                new IContactlessGestureService.Stub() {
                    @Override
                    public void showContactlessGestureNotification() {
                        calls.add("notification");
                    }

                    @Override
                    public void showContactlessGestureNotificationWithPkg(String pkg) {
                        calls.add("notification " + pkg);
                    }

                    @Override
                    public boolean showGestureHint(int type, int locateX, int locateY, String name, int duration) {
                        calls.add("hint " + type + " " + locateX + " " + locateY + " " + name + " " + duration);
                        // The answer depends on duration, so the two hint calls check that both
                        // true and false come back across the binder.
                        return duration > 0;
                    }
                }));

        client.showContactlessGestureNotification();
        client.showContactlessGestureNotificationWithPkg("com.example.app");
        assertTrue(client.showGestureHint(1, 20, 30, "swipe", 500));
        // A null name crosses as null and shows in the log as "null", and the zero coordinates and
        // duration arrive as zero.
        assertFalse(client.showGestureHint(2, 0, 0, null, 0));
        assertEquals(List.of("notification", "notification com.example.app", "hint 1 20 30 swipe 500",
                "hint 2 0 0 null 0"), calls);
    }
}
