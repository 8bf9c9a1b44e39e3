/*
 * Supplies the one shared WallpaperManagerImpl, created when the nested SINGLETON class is first
 * used; asking for a new instance throws a RuntimeException, since the class is singleton-only.
 */
package android.app;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class WallpaperManagerImpl$Provider implements ImplProvider<WallpaperManagerImpl> {
	public WallpaperManagerImpl provideSingleton() {
		return SINGLETON.INSTANCE;
	}

	public WallpaperManagerImpl provideNewInstance() {
		throw new RuntimeException("Impl class android.app.WallpaperManagerImpl is marked as singleton");
	}

	public static final class SINGLETON {
		public static final WallpaperManagerImpl INSTANCE = new WallpaperManagerImpl();

	}

}
