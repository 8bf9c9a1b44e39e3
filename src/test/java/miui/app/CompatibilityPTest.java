/*
 * Checks two CompatibilityP brightness shims against the display service and a hotspot shim
 * against WifiManager. Display is wrapped by ReflectionHelpers.createDelegatingProxy into an
 * IDisplayManager registered with ShadowServiceManager, so each call the shims make on the display
 * service lands in the matching Display method and is logged in calls.
 */
package miui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.hardware.display.IDisplayManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityPTest {
    /** The two calls of the display service that the shims make. */
    public static class Display {
        final List<String> calls = new ArrayList<>();

        public void setTemporaryBrightness(int displayId, float brightness) {
            // Logs display id and brightness, so the assert can check the display the shim picked.
            calls.add(displayId + ":" + brightness);
        }

        public void setTemporaryAutoBrightnessAdjustment(float adjustment) {
            calls.add("auto:" + adjustment);
        }
    }

    @Test
    public void temporaryBrightnessGoesToTheDefaultDisplayAndTheHotspotStaysOff() {
        Display display = new Display();
        ShadowServiceManager.addBinderService(Context.DISPLAY_SERVICE, IDisplayManager.class,
                ReflectionHelpers.createDelegatingProxy(IDisplayManager.class, display));
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);

        // The int 128 arrives as the float 128.0, for display 0.
        CompatibilityP.setTemporaryScreenBrightness(128);
        // The negative adjustment passes through unchanged.
        CompatibilityP.setTemporaryScreenAutoBrightness(-0.5f);
        assertEquals(List.of("0:128.0", "auto:-0.5"), display.calls);
        // Turning the hotspot on answers false.
        assertFalse(CompatibilityP.setWifiApEnabled(wifi, true));
    }
}
