package miui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiWebViewManagerTest {
    @Test
    public void restartGoesToTheServiceOnceItIsThere() {
        ReflectionHelpers.setStaticField(MiuiWebViewManager.class, "sInstance", null);
        ShadowServiceManager.setServiceAvailability(MiuiWebViewManager.SERVICE_NAME, false);
        assertThrows(IllegalStateException.class, MiuiWebViewManager::getInstance);

        MiuiWebViewService service = new MiuiWebViewService();
        ShadowServiceManager.setServiceAvailability(MiuiWebViewManager.SERVICE_NAME, true);
        ShadowServiceManager.addBinderService(MiuiWebViewManager.SERVICE_NAME, IMiuiWebViewManager.class, service);
        MiuiWebViewManager.getInstance().restartWebViewProcesses();
        assertEquals(1, service.getRestarts());
    }
}
