/*
 * Supplies MiuiMirrorImpl instances to the stub registry: provideSingleton always returns the one
 * instance held in SINGLETON, while provideNewInstance builds a fresh object on each call.
 */
package com.xiaomi.mirror;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class MiuiMirrorImpl$Provider implements ImplProvider<MiuiMirrorImpl> {
    @Override
    public MiuiMirrorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiMirrorImpl provideNewInstance() {
        return new MiuiMirrorImpl();
    }

    public static final class SINGLETON {
        /**
         * This instance is created when SINGLETON is first loaded, which happens on the first
         * provideSingleton call.
         */
        public static final MiuiMirrorImpl INSTANCE = new MiuiMirrorImpl();
    }
}
