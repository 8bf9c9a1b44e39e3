/*
 * Tests the downscale hook in two setups. The first goes through the registry's stub, with a
 * binder service registered under "miui.downscale" that reports downscale as enabled. The second
 * uses a bare MiuiDownscaleImpl with no service. setOverrideInvertedScale sets the factor that
 * pixel dimensions and touch coordinates are multiplied by.
 */
package android.downscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class MiuiDownscaleImplTest {
    /** With the app downscaled to half, pixel dimensions and touches are halved, and the service agrees. */
    @Test
    public void halvesPixelsAndTouches() {
        ShadowServiceManager.addBinderService("miui.downscale", IMiuiDownscale.class, new MiuiDownscaleService(true));
        MiuiDownscaleStub stub = MiuiStubRegistry.get(MiuiDownscaleStub.class);
        // The override is reset to 1 in the finally block, so a failing assertion doesn't leave
        // the registry's stub at half scale.
        stub.setOverrideInvertedScale(0.5f, 1f);
        try {
            // 100 px is packed as a complex dimension; at scale 0.5 it unpacks as 100 * 0.5 = 50
            // px, and touch coordinate 10 becomes 5.
            int scaled = stub.applyDimensionScaleIfNeeded(TypedValue.createComplexDimension(100, TypedValue.COMPLEX_UNIT_PX));

            assertEquals(50f, TypedValue.complexToFloat(scaled), 0f);
            assertEquals(5f, stub.applyMotionEventScaleIfNeeded(10f), 0f);
            assertTrue(stub.isDownscaleEnable());
        } finally {
            stub.setOverrideInvertedScale(1f, 1f);
        }
    }

    /** Only px dimensions scale; at scale 1 downscale is off without asking; densities are left as they are. */
    @Test
    public void onlyPixelsScaleAndDensityStays() {
        MiuiDownscaleImpl impl = new MiuiDownscaleImpl();
        int dp = TypedValue.createComplexDimension(100, TypedValue.COMPLEX_UNIT_DIP);
        assertFalse(impl.isDownscaleEnable());
        impl.setOverrideInvertedScale(0.5f, 1f);
        Configuration configuration = new Configuration();
        configuration.densityDpi = 450;
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.densityDpi = 450;

        // Both overloads are called with false while the 0.5 scale is set; the 450 dpi values must
        // still come out unchanged.
        impl.updateDensityIfNeeded(false, configuration);
        impl.updateDensityIfNeeded(false, metrics);

        // The 100 dip value is compared as the whole packed int, so neither its value bits nor its
        // unit bits may change.
        assertEquals(dp, impl.applyDimensionScaleIfNeeded(dp));
        assertEquals(0, impl.applyDimensionScaleIfNeeded(0));
        assertEquals(450, configuration.densityDpi);
        assertEquals(450, metrics.densityDpi);
    }
}
