/*
 * Supplies ZygoteInitImpl objects to the stub registry, either a new instance on every call or one
 * shared instance created when the nested SINGLETON holder is first initialized.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class ZygoteInitImpl$Provider implements MiuiStubRegistry.ImplProvider<ZygoteInitImpl> {

    @Override
    public ZygoteInitImpl provideNewInstance() {
        return new ZygoteInitImpl();
    }

    @Override
    public ZygoteInitImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ZygoteInitImpl INSTANCE = new ZygoteInitImpl();
    }
}
