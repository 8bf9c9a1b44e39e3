/*
 * Fills the registry map keyed by stub interface name, so AppCompatEngineStub and ZygoteConfigStub
 * resolve to their Impl providers; Map.put replaces any earlier entry.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ZygoteConfigStub$$ implements MiuiStubRegistry.ImplProviderManifest {

    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> implProviders) {
        implProviders.put("com.android.internal.os.AppCompatEngineStub", new AppCompatEngineImpl$Provider());

        implProviders.put("com.android.internal.os.ZygoteConfigStub", new ZygoteConfigImpl$Provider());
    }
}
