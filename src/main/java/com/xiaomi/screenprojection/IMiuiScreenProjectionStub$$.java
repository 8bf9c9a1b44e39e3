/*
 * Adds one map entry keyed by the string com.xiaomi.screenprojection.IMiuiScreenProjectionStub,
 * whose value is a new MiuiScreenProjectionStubImpl$Provider.
 */
package com.xiaomi.screenprojection;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class IMiuiScreenProjectionStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outMap) {
        outMap.put("com.xiaomi.screenprojection.IMiuiScreenProjectionStub", new MiuiScreenProjectionStubImpl$Provider());
    }
}
