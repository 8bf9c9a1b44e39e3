/*
 * Hands ZygoteProcessImpl objects to the stub registry: provideNewInstance builds a fresh one per
 * call, while provideSingleton returns the single instance held by the nested SINGLETON class.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class ZygoteProcessImpl$Provider implements MiuiStubRegistry.ImplProvider<ZygoteProcessImpl> {

    @Override
    public ZygoteProcessImpl provideNewInstance() {
        return new ZygoteProcessImpl();
    }

    @Override
    public ZygoteProcessImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ZygoteProcessImpl INSTANCE = new ZygoteProcessImpl();
    }
}
