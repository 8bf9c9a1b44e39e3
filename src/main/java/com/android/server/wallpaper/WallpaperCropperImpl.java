package com.android.server.wallpaper;

import com.miui.base.MiuiStubRegistry;

/**
 * The hook of the wallpaper cropper. Nothing in the project calls it, so it adds nothing to the
 * stock behaviour.
 */
public class WallpaperCropperImpl implements WallpaperCropperStub {

    public static final class Provider implements MiuiStubRegistry.ImplProvider<WallpaperCropperImpl> {
        public static final class SINGLETON {
            public static final WallpaperCropperImpl INSTANCE = new WallpaperCropperImpl();
        }

        @Override
        public WallpaperCropperImpl provideSingleton() {
            return SINGLETON.INSTANCE;
        }

        @Override
        public WallpaperCropperImpl provideNewInstance() {
            return new WallpaperCropperImpl();
        }
    }
}
