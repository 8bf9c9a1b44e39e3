/*
 * Registers two implementation providers in the given map, each keyed by a stub's fully qualified
 * name; a later put for an existing key replaces its provider.
 */
package com.miui.enterprise;

import com.miui.base.MiuiStubRegistry.ImplProvider;
import com.miui.base.MiuiStubRegistry.ImplProviderManifest;

import java.util.Map;

public final class EnterpriseManagerStub$$ implements ImplProviderManifest {
    @Override // com.miui.base.MiuiStubRegistry.ImplProviderManifest
    public final void collectImplProviders(Map<String, ImplProvider<?>> providers) {
        providers.put("com.miui.enterprise.RestrictionsHelper$Stub", new Restrictions$Provider());
        providers.put("com.miui.enterprise.ApplicationHelper$Stub", new MiuiApplicationHelper$Provider());
    }
}
