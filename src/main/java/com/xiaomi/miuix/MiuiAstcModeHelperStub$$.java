package com.xiaomi.miuix;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * The ASTC texture mode module. No hook of it is in this project, so it puts no provider.
 */
public final class MiuiAstcModeHelperStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    }
}
