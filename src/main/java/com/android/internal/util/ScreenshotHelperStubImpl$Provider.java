/*
 * Supplies one shared ScreenshotHelperStubImpl: provideSingleton returns the holder's INSTANCE,
 * and provideNewInstance always throws, so only the singleton path works.
 */
package com.android.internal.util;

import com.miui.base.MiuiStubRegistry;

public final class ScreenshotHelperStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ScreenshotHelperStubImpl> {

    
    @Override
    public ScreenshotHelperStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ScreenshotHelperStubImpl provideNewInstance() {
        throw new RuntimeException("Impl class com.android.internal.util.ScreenshotHelperStubImpl is marked as singleton");
    }
    
    public static final class SINGLETON {
        /**
         * Created once, when SINGLETON is first initialized.
         */
        public static final ScreenshotHelperStubImpl INSTANCE = new ScreenshotHelperStubImpl();
    }

}
