/*
 * Lets the registry get AppCompatEngineImpl either as one shared instance, created when the nested
 * SINGLETON holder is first used, or as a new object per call.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class AppCompatEngineImpl$Provider
        implements MiuiStubRegistry.ImplProvider<AppCompatEngineImpl> {

    public AppCompatEngineImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public AppCompatEngineImpl provideNewInstance() {
        return new AppCompatEngineImpl();
    }

    public static final class SINGLETON {
        public static final AppCompatEngineImpl INSTANCE = new AppCompatEngineImpl();
    }
}
