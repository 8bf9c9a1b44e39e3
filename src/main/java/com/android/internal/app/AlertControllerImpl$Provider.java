/*
 * Registers the alert controller implementation: callers can take one lazily created shared
 * instance from the holder class or build separate new instances.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

public final class AlertControllerImpl$Provider implements MiuiStubRegistry.ImplProvider<AlertControllerImpl> {


    public static final class SINGLETON {
        public static final AlertControllerImpl INSTANCE = new AlertControllerImpl();
    }

    public AlertControllerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public AlertControllerImpl provideNewInstance() {
        return new AlertControllerImpl();
    }
}
