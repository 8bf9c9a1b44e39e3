/*
 * Gives the registry the IntentForwarderActivity hook, either as one shared instance or as a fresh
 * one for each request.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

/**
 * provideSingleton returns the shared instance. provideNewInstance builds a new one on every call.
 */
public final class IntentForwarderActivityStubImpl$Provider implements MiuiStubRegistry.ImplProvider<IntentForwarderActivityStubImpl> {
    @Override
    public IntentForwarderActivityStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public IntentForwarderActivityStubImpl provideNewInstance() {
        return new IntentForwarderActivityStubImpl();
    }

    /**
     * The holder class is initialized on first access to INSTANCE, such as the first
     * provideSingleton call, so the shared instance is built then.
     */
    public static final class SINGLETON {
        public static final IntentForwarderActivityStubImpl INSTANCE = new IntentForwarderActivityStubImpl();
    }
}
