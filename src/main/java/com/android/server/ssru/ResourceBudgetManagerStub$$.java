/*
 * Adds one entry to the map it is handed: the name android.app.ssru.ResourceBudgetManagerStub,
 * mapped to a new ResourceBudgetManagerImpl$Provider, replacing any entry already under that name.
 */
package com.android.server.ssru;

import android.app.ssru.ResourceBudgetManagerImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * The resource budget module.
 */
public final class ResourceBudgetManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.app.ssru.ResourceBudgetManagerStub", new ResourceBudgetManagerImpl$Provider());
    }
}
