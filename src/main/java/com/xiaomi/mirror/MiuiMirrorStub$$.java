/*
 * Adds a MiuiMirrorImpl provider to the given map under the fully qualified name of
 * MiuiMirrorStub, replacing any provider already stored under that key.
 */
package com.xiaomi.mirror;

import com.miui.base.MiuiStubRegistry.ImplProvider;
import com.miui.base.MiuiStubRegistry.ImplProviderManifest;

import java.util.Map;

public final class MiuiMirrorStub$$ implements ImplProviderManifest {
    public final void collectImplProviders(Map<String, ImplProvider<?>> providers) {
        providers.put("com.xiaomi.mirror.MiuiMirrorStub", new MiuiMirrorImpl$Provider());
    }
}
