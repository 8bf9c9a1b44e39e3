/*
 * Supplies ResolverActivityStubImpl objects to the stub registry in two ways. provideNewInstance
 * returns a fresh object on every call. provideSingleton always returns one shared object, created
 * when the nested SINGLETON class is first loaded.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

public final class ResolverActivityStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ResolverActivityStubImpl> {

    public static final class SINGLETON {
        public static final ResolverActivityStubImpl INSTANCE = new ResolverActivityStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ResolverActivityStubImpl provideNewInstance() {
        return new ResolverActivityStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ResolverActivityStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
