/*
 * Supplies Restrictions to MiuiStubRegistry: provideSingleton gives the single instance held by
 * SINGLETON, created on first access, and provideNewInstance builds a fresh one.
 */
package com.miui.enterprise;

import com.miui.base.MiuiStubRegistry;

public final class Restrictions$Provider implements MiuiStubRegistry.ImplProvider<Restrictions> {
    public static final class SINGLETON {
        public static final Restrictions INSTANCE = new Restrictions();
    }

    @Override
    public Restrictions provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public Restrictions provideNewInstance() {
        return new Restrictions();
    }
}
