/*
 * Registers the MiSightHelperImpl provider in the given map under the MiSightHelperStub interface
 * name, replacing any provider already stored under that key.
 */
package android.window;

import com.miui.base.MiuiStubRegistry.ImplProvider;
import com.miui.base.MiuiStubRegistry.ImplProviderManifest;

import java.util.Map;

public final class MiSightHelperStub$$ implements ImplProviderManifest {
    public final void collectImplProviders(Map<String, ImplProvider<?>> provider) {
        provider.put("android.window.MiSightHelperStub", new MiSightHelperImpl$Provider());
    }
}
