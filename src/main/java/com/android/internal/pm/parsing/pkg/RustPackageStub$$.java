/*
 * Registers RustPackageImpl's provider in the registry map under the RustPackageStub interface
 * name.
 */
package com.android.internal.pm.parsing.pkg;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class RustPackageStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("com.android.internal.pm.parsing.pkg.RustPackageStub", new RustPackageImpl$Provider());
    }
}
