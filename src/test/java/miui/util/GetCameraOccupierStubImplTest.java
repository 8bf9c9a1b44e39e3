/*
 * Fetches the GetCameraOccupierStub hook from MiuiStubRegistry and checks its answers on a device
 * whose camera covers no package.
 */
package miui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.miui.base.MiuiStubRegistry;

import miui.utils.GetCameraOccupierStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class GetCameraOccupierStubImplTest {
    /** The hook hands each call to the camera-covered manager; this device's camera covers nothing. */
    @Test
    public void hookAsksTheCameraCoveredManager() {
        GetCameraOccupierStub hook = MiuiStubRegistry.get(GetCameraOccupierStub.class);

        // Since nothing is covered, each query after this gives null or false.
        hook.setCoveredPackageName();
        assertNull(hook.getPassWindowBlurFilterData());
        assertNull(hook.getScreenAntiBurnData("com.example"));
        assertFalse(hook.needDisableCutout("com.example"));
        // Naming a device does not change the answer for a package that is not covered.
        ShadowBuild.setDevice("odin");
        assertFalse(hook.needDisableCutout("com.example"));
    }
}
