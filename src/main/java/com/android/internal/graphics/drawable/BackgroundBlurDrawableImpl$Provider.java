/*
 * Hands BackgroundBlurDrawableImpl objects to the registry, either as one shared instance made
 * when the nested SINGLETON holder class is first used, or as a new object per call.
 */
package com.android.internal.graphics.drawable;

import com.miui.base.MiuiStubRegistry;

public final class BackgroundBlurDrawableImpl$Provider
        implements MiuiStubRegistry.ImplProvider<BackgroundBlurDrawableImpl> {

    public BackgroundBlurDrawableImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public BackgroundBlurDrawableImpl provideNewInstance() {
        return new BackgroundBlurDrawableImpl();
    }

    public static final class SINGLETON {
        public static final BackgroundBlurDrawableImpl INSTANCE = new BackgroundBlurDrawableImpl();
    }
}
