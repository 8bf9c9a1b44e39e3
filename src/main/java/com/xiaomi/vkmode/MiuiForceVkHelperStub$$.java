/*
 * Adds one map entry keyed by the string com.xiaomi.vkmode.MiuiForceVkHelperStub, whose value is a
 * new MiuiForceVkHelperStubImpl$Provider.
 */
package com.xiaomi.vkmode;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MiuiForceVkHelperStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outMap) {
        outMap.put("com.xiaomi.vkmode.MiuiForceVkHelperStub", new MiuiForceVkHelperStubImpl$Provider());
    }
}
