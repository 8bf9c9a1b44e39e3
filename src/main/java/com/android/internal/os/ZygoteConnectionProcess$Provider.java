/*
 * Lets the registry get ZygoteConnectionProcess either as one shared instance, created when the
 * nested SINGLETON holder class is first used, or as a new object per call.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class ZygoteConnectionProcess$Provider
        implements MiuiStubRegistry.ImplProvider<ZygoteConnectionProcess> {

    public ZygoteConnectionProcess provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public ZygoteConnectionProcess provideNewInstance() {
        return new ZygoteConnectionProcess();
    }

    public static final class SINGLETON {
        public static final ZygoteConnectionProcess INSTANCE = new ZygoteConnectionProcess();
    }
}
