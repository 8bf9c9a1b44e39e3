/*
 * Supplies MiuiScreenProjectionStubImpl to the stub registry, either as one shared instance or as
 * a fresh instance per call.
 */
package com.xiaomi.screenprojection;

import com.miui.base.MiuiStubRegistry;

public final class MiuiScreenProjectionStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MiuiScreenProjectionStubImpl> {
    /**
     * The JVM initializes this holder class on first access to INSTANCE, so the shared object is
     * built lazily and only once.
     */
    public static final class SINGLETON {
        public static final MiuiScreenProjectionStubImpl INSTANCE = new MiuiScreenProjectionStubImpl();
    }

    @Override
    public MiuiScreenProjectionStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiScreenProjectionStubImpl provideNewInstance() {
        return new MiuiScreenProjectionStubImpl();
    }
}
