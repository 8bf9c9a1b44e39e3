/*
 * Supplies ResolverListImpl objects to the stub registry. provideNewInstance builds a new one per
 * call. provideSingleton returns the one instance held by SINGLETON, created only when that nested
 * class is first loaded.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

public final class ResolverListImpl$Provider implements MiuiStubRegistry.ImplProvider<ResolverListImpl> {

    public static final class SINGLETON {
        public static final ResolverListImpl INSTANCE = new ResolverListImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ResolverListImpl provideNewInstance() {
        return new ResolverListImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ResolverListImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
