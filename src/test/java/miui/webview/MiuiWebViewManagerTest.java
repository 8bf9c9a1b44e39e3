/*
 * Checks that MiuiWebViewManager.getInstance throws IllegalStateException while the service is
 * marked unavailable. Once a MiuiWebViewService is registered behind a binder, a restart request
 * must reach that service exactly once.
 */
package miui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.RemoteBinder;
import android.os.StandInServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiWebViewManagerTest {
    @After
    public void tearDown() {
        // Undoes StandInServices.add so the registered binder does not carry into later tests.
        StandInServices.restore();
    }

    @Test
    public void restartGoesToTheServiceOnceItIsThere() {
        // Clears sInstance first, so getInstance cannot answer from a manager set by an earlier
        // test.
        ReflectionHelpers.setStaticField(MiuiWebViewManager.class, "sInstance", null);
        ShadowServiceManager.setServiceAvailability(MiuiWebViewManager.SERVICE_NAME, false);
        assertThrows(IllegalStateException.class, MiuiWebViewManager::getInstance);

        MiuiWebViewService service = new MiuiWebViewService();
        ShadowServiceManager.setServiceAvailability(MiuiWebViewManager.SERVICE_NAME, true);
        StandInServices.add(MiuiWebViewManager.SERVICE_NAME, RemoteBinder.of(service));
        MiuiWebViewManager.getInstance().restartWebViewProcesses();
        assertEquals(1, service.getRestarts());
    }
}
