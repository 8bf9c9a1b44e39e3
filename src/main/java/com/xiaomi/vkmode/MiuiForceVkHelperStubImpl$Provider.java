/*
 * Supplies MiuiForceVkHelperStubImpl either as one shared instance or as a fresh instance on each
 * call.
 */
package com.xiaomi.vkmode;

import com.miui.base.MiuiStubRegistry;

public final class MiuiForceVkHelperStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MiuiForceVkHelperStubImpl> {

    /**
     * The shared instance is created once, when this holder class is first initialized, and not
     * when the provider is.
     */
    public static final class SINGLETON {
        public static final MiuiForceVkHelperStubImpl INSTANCE = new MiuiForceVkHelperStubImpl();
    }

    @Override
    public MiuiForceVkHelperStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiForceVkHelperStubImpl provideNewInstance() {
        return new MiuiForceVkHelperStubImpl();
    }
}
