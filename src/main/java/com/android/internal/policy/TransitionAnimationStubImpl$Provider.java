/*
 * Provides TransitionAnimationStubImpl instances for the stub registry. provideNewInstance builds
 * a new one on each call, while provideSingleton returns one instance held in a nested class that
 * is initialized on first access.
 */
package com.android.internal.policy;

import com.miui.base.MiuiStubRegistry;

public final class TransitionAnimationStubImpl$Provider
implements MiuiStubRegistry.ImplProvider<TransitionAnimationStubImpl> {
    @Override
    public TransitionAnimationStubImpl provideNewInstance() {
        return new TransitionAnimationStubImpl();
    }

    @Override
    public TransitionAnimationStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final TransitionAnimationStubImpl INSTANCE = new TransitionAnimationStubImpl();
    }

}
