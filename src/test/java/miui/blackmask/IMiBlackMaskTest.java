/*
 * Checks that a call made on the client proxy of the splash-removal interface reaches the stub
 * with its package name and user id unchanged.
 */
package miui.blackmask;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiBlackMaskTest {
    @Test
    public void splashRemovalCrossesTheBinder() throws Exception {
        List<String> calls = new ArrayList<>();
        // Wrapping the stub with RemoteBinder gives asInterface the proxy side, so the arguments
        // go through a Parcel as they would from another process.
        IMiBlackMask client = IMiBlackMask.Stub.asInterface(RemoteBinder.of(new IMiBlackMask.Stub() {
            @Override
            public void finishAndRemoveSplashScreen(String packageName, int userId) {
                calls.add(packageName + " " + userId);
            }
        }));

        client.finishAndRemoveSplashScreen("com.example.app", 10);
        assertEquals(List.of("com.example.app 10"), calls);
    }
}
