/*
 * Registers five implementation providers in the given map, each keyed by the fully qualified name
 * of the stub type it implements. Callers look providers up by that name. Because Map.put replaces
 * existing values, a key already in the map is overwritten with these providers.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ResolverActivityStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("com.android.internal.app.ResolverActivityStub", new ResolverActivityStubImpl$Provider());
        map.put("com.android.internal.app.ResolverListStub", new ResolverListImpl$Provider());
        map.put("com.android.internal.app.IntentForwarderActivityStub", new IntentForwarderActivityStubImpl$Provider());
        map.put("com.android.internal.app.ChooserActivityStub", new ChooserActivityStubImpl$Provider());
        map.put("com.android.internal.app.AlertControllerStub", new AlertControllerImpl$Provider());
    }
}
