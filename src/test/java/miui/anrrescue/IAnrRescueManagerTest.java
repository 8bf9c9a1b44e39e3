/*
 * Checks that recordApplicationAnr, called through the proxy that
 * IAnrRescueManager.Stub.asInterface builds over RemoteBinder.of, hands the package name unchanged
 * to the implementation, which logs it.
 */
package miui.anrrescue;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAnrRescueManagerTest {
    @Test
    public void anrRecordCrossesTheBinder() throws Exception {
        List<String> recorded = new ArrayList<>();
        IAnrRescueManager client = IAnrRescueManager.Stub.asInterface(RemoteBinder.of(new IAnrRescueManager.Stub() {
            @Override
            public void recordApplicationAnr(String packageName) {
                recorded.add(packageName);
            }
        }));

        // One call must give exactly one logged entry.
        client.recordApplicationAnr("com.example.app");
        assertEquals(List.of("com.example.app"), recorded);
    }
}
