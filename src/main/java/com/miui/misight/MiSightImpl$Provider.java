/*
 * Registers MiSightImpl as a singleton only. provideSingleton returns the one instance held by the
 * nested holder class, and a request for a new instance throws a RuntimeException.
 */
package com.miui.misight;

import com.miui.base.MiuiStubRegistry;

public final class MiSightImpl$Provider implements MiuiStubRegistry.ImplProvider<MiSightImpl> {

    public static final class SINGLETON {
        public static final MiSightImpl INSTANCE = new MiSightImpl();
    }

    @Override
    public MiSightImpl provideNewInstance() {
        throw new RuntimeException("Impl class com.miui.misight.MiSightImpl is marked as singleton");
    }

    @Override
    public MiSightImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
