/*
 * When MiuiStubRegistry collects providers, registers one under the key
 * com.xiaomi.aiinput.AIInputTextStub that supplies the AIInputTextStubImpl singleton.
 */
package com.xiaomi.aiinput;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class AIInputTextStub$$ implements MiuiStubRegistry.ImplProviderManifest
{
    public final void collectImplProviders(final Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("com.xiaomi.aiinput.AIInputTextStub", new AIInputTextStubImpl$Provider());
    }
}
