/*
 * Registers XSpaceManagerImpl$Provider under the XSpaceManagerStub class name, so the registry can
 * resolve that stub to XSpaceManagerImpl.
 */
package com.miui.xspace;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class XSpaceManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> registry) {
        registry.put("com.miui.xspace.XSpaceManagerStub", new XSpaceManagerImpl$Provider());
    }
}
