/*
 * Supplies SuspendedAppActivityStubImpl objects to the stub registry. provideNewInstance returns a
 * new object on each call. provideSingleton always returns the same object, built once when the
 * nested SINGLETON class first loads.
 */
package com.android.internal.app;

import com.miui.base.MiuiStubRegistry;

public final class SuspendedAppActivityStubImpl$Provider implements MiuiStubRegistry.ImplProvider<SuspendedAppActivityStubImpl> {

    public static final class SINGLETON {
        public static final SuspendedAppActivityStubImpl INSTANCE = new SuspendedAppActivityStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public SuspendedAppActivityStubImpl provideNewInstance() {
        return new SuspendedAppActivityStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public SuspendedAppActivityStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
