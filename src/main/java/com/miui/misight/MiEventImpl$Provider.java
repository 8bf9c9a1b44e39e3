/*
 * Supplies MiEventImpl instances to the stub registry: a fresh one per request, or a shared one
 * created when the nested holder class is first used.
 */
package com.miui.misight;

import com.miui.base.MiuiStubRegistry;

public final class MiEventImpl$Provider implements MiuiStubRegistry.ImplProvider<MiEventImpl> {

    public static final class SINGLETON {
        public static final MiEventImpl INSTANCE = new MiEventImpl();
    }

    @Override
    public MiEventImpl provideNewInstance() {
        return new MiEventImpl();
    }

    @Override
    public MiEventImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
