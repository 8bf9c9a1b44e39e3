/*
 * Registers the downscale stub's provider with the stub registry, keyed by the stub's fully
 * qualified class name.
 */
package android.downscale;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MiuiDownscaleStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.downscale.MiuiDownscaleStub", new MiuiDownscaleImpl$Provider());
    }
}
