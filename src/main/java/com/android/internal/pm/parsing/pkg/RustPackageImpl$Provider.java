/*
 * Gives the stub registry RustPackageImpl objects, returning a new one from provideNewInstance or
 * the one instance held by the nested SINGLETON class from provideSingleton.
 */
package com.android.internal.pm.parsing.pkg;

import com.miui.base.MiuiStubRegistry;

public final class RustPackageImpl$Provider implements MiuiStubRegistry.ImplProvider<RustPackageImpl> {

    @Override
    public RustPackageImpl provideNewInstance() {
        return new RustPackageImpl();
    }

    @Override
    public RustPackageImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final RustPackageImpl INSTANCE = new RustPackageImpl();
    }
}
