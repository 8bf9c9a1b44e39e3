package android.graphics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoderImplTest {
    /** A package on the cloud list keeps its bitmaps up to xxhdpi until the opt-out stops. */
    @Test
    public void listedPackageSkipsDownscaleUntilStopped() {
        ShadowSystemProperties.override("persist.sys.bitmap_scale_opt_enable", "true");
        // The property is read when the hook is built, as at boot: a fresh one from its provider.
        ImageDecoderStub stub = (ImageDecoderStub) MiuiStubRegistry.getProviders()
                .get(ImageDecoderStub.class.getName()).provideNewInstance();
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), "bitmap_scale_opt_pkg_list",
                "com.example.other,com.example.gallery");

        stub.initDownscaleOpt(context, "com.example.gallery");

        assertTrue(stub.isNotNeedDownscale(480));
        assertFalse(stub.isNotNeedDownscale(640));
        stub.stopDownscaleOpt();
        assertFalse(stub.isNotNeedDownscale(480));
    }
}
