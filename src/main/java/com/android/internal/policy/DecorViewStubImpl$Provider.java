/*
 * Supplies DecorViewStubImpl instances to the stub registry. provideNewInstance returns a fresh
 * object on each call, while provideSingleton returns one shared instance held in a nested class
 * that the JVM initializes on first use.
 */
package com.android.internal.policy;

import com.miui.base.MiuiStubRegistry;

public final class DecorViewStubImpl$Provider
implements MiuiStubRegistry.ImplProvider<DecorViewStubImpl> {
    @Override
    public DecorViewStubImpl provideNewInstance() {
        return new DecorViewStubImpl();
    }

    @Override
    public DecorViewStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final DecorViewStubImpl INSTANCE = new DecorViewStubImpl();
    }

}
