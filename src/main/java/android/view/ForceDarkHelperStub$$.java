/*
 * Registers three implementation providers in the stub registry's map, each keyed by the fully
 * qualified name of the stub it implements, so a lookup by that name finds its provider.
 */
package android.view;

import android.graphics.RenderNodeStubImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ForceDarkHelperStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.graphics.RenderNodeStub", new RenderNodeStubImpl$Provider());
        map.put("android.view.ForceDarkHelperStub", new ForceDarkHelperStubImpl$Provider());
        map.put("android.view.ViewForceDarkStateStub", new ViewForceDarkStateImpl$Provider());
    }
}
