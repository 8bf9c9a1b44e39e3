/*
 * Hands MiuiStubRegistry a RuntimeInitImpl: provideSingleton returns the one instance made by the
 * nested holder class on first use, while provideNewInstance builds a fresh one each call.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class RuntimeInitImpl$Provider implements MiuiStubRegistry.ImplProvider<RuntimeInitImpl> {

    public static final class SINGLETON {
        public static final RuntimeInitImpl INSTANCE = new RuntimeInitImpl();
    }

    @Override
    public RuntimeInitImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public RuntimeInitImpl provideNewInstance() {
        return new RuntimeInitImpl();
    }
}
