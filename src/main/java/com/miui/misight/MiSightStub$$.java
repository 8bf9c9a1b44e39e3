/*
 * Maps each stub class name to its provider, so the registry can resolve MiEventStub and
 * MiSightStub to these implementations.
 */
package com.miui.misight;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MiSightStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("com.miui.misight.MiEventStub", new MiEventImpl$Provider());
        map.put("com.miui.misight.MiSightStub", new MiSightImpl$Provider());
    }
}
