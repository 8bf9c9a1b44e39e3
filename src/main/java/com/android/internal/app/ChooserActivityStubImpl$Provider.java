/*
 * Supplies ChooserActivityStubImpl objects to the stub registry: provideSingleton returns one
 * shared instance, provideNewInstance a new one on each call.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

public final class ChooserActivityStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ChooserActivityStubImpl> {
    @Override
    public ChooserActivityStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ChooserActivityStubImpl provideNewInstance() {
        return new ChooserActivityStubImpl();
    }

    /**
     * The JVM builds INSTANCE only once, when this holder class is first used, such as on the
     * first provideSingleton call.
     */
    public static final class SINGLETON {
        public static final ChooserActivityStubImpl INSTANCE = new ChooserActivityStubImpl();
    }
}
