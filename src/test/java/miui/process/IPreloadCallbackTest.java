/*
 * Checks that both preload callback methods reach an anonymous Stub through a client over
 * RemoteBinder.of, with their arguments and in call order. Each method appends one line to heard.
 */
package miui.process;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IPreloadCallbackTest {
    @Test
    public void preloadEventsCrossTheBinder() throws Exception {
        List<String> heard = new ArrayList<>();
        IPreloadCallback callback = IPreloadCallback.Stub.asInterface(RemoteBinder.of(new IPreloadCallback.Stub() {
            @Override
            public void onPreloadAppStarted(String packageName, int pid) {
                heard.add("started " + packageName + " " + pid);
            }

            @Override
            public void onPreloadComplete(int code, int pid) {
                heard.add("complete " + code + " " + pid);
            }
        }));

        callback.onPreloadAppStarted("com.example.app", 1234);
        callback.onPreloadComplete(0, 1234);
        // Comparing the whole list also catches extra, missing or reordered calls.
        assertEquals(List.of("started com.example.app 1234", "complete 0 1234"), heard);
    }
}
