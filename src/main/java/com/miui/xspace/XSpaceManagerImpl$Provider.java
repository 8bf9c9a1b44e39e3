/*
 * Supplies XSpaceManagerImpl to the stub registry: provideSingleton returns one shared instance
 * created on first use of SINGLETON, and provideNewInstance builds a new one per call.
 */
package com.miui.xspace;

import com.miui.base.MiuiStubRegistry;

public final class XSpaceManagerImpl$Provider implements MiuiStubRegistry.ImplProvider<XSpaceManagerImpl> {
    @Override
    public XSpaceManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public XSpaceManagerImpl provideNewInstance() {
        return new XSpaceManagerImpl();
    }

    public static final class SINGLETON {
        public static final XSpaceManagerImpl INSTANCE = new XSpaceManagerImpl();
    }
}
