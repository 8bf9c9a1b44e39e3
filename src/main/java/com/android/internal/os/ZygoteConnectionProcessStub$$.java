/*
 * Registers implementation providers with the stub registry: collectImplProviders puts one
 * provider into the caller's map for each stub, keyed by the stub's fully qualified name.
 */
package com.android.internal.os;

import android.os.DynamicUsap$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ZygoteConnectionProcessStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.os.DynamicUsapStub", new DynamicUsap$Provider());
        map.put("com.android.internal.os.ZygoteConnectionProcessStub", new ZygoteConnectionProcess$Provider());
    }
}
