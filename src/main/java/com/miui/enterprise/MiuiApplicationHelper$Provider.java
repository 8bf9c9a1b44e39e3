/*
 * Supplies MiuiApplicationHelper objects to MiuiStubRegistry: provideSingleton returns the one
 * instance that the nested SINGLETON holder creates on first access, and provideNewInstance
 * returns a new one each call.
 */
package com.miui.enterprise;

import com.miui.base.MiuiStubRegistry;

public final class MiuiApplicationHelper$Provider implements MiuiStubRegistry.ImplProvider<MiuiApplicationHelper> {
    public static final class SINGLETON {
        public static final MiuiApplicationHelper INSTANCE = new MiuiApplicationHelper();
    }

    @Override
    public MiuiApplicationHelper provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiApplicationHelper provideNewInstance() {
        return new MiuiApplicationHelper();
    }
}
