/*
 * Checks that TipHelperProxy passes phone and camera tip requests on to the tip helpers, comparing
 * their messages under the TipHelpersManager log tag in call order. It also checks that the
 * fold-device test follows the device name.
 */
package miui.tipclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TipHelperProxyTest {
    @Test
    public void tipsGoToTheDevicesTipHelpers() {
        TipHelperProxy proxy = TipHelperProxy.getInstance();

        proxy.showTipForPhone(true, "com.android.incallui");
        proxy.showTipForPhone(true, 1, 2);
        proxy.hideTipForPhone();
        proxy.showTipForCamera("com.example.camera");
        proxy.hideTipForCamera();
        // Each request here leaves one log line, so the order of the list matches the order of the
        // calls.
        List<String> shown = ShadowLog.getLogsForTag("TipHelpersManager").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("phone tip true for com.android.incallui", "phone tip true 1 2", "hide phone tip",
                "camera tip for com.example.camera", "hide camera tip"), shown);
    }

    @Test
    public void foldDevicesAreNamed() {
        assertFalse(TipHelperProxy.getInstance().isFoldDevice());
        // The same singleton now answers true, so the device name is read at each call rather than
        // once.
        ShadowBuild.setDevice("cetus");
        assertTrue(TipHelperProxy.getInstance().isFoldDevice());
    }
}
