/*
 * Lets the registry get ZygoteConfigImpl either as one shared instance, created when the nested
 * SINGLETON holder is first used, or as a new object per call.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class ZygoteConfigImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ZygoteConfigImpl> {

    public ZygoteConfigImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public ZygoteConfigImpl provideNewInstance() {
        return new ZygoteConfigImpl();
    }

    public static final class SINGLETON {
        public static final ZygoteConfigImpl INSTANCE = new ZygoteConfigImpl();
    }
}
