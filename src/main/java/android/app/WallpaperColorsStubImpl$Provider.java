/*
 * Supplies WallpaperColorsStubImpl to the stub registry, either as one shared instance created
 * when the nested SINGLETON class is first used, or as a fresh instance per call.
 */
package android.app;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class WallpaperColorsStubImpl$Provider implements ImplProvider<WallpaperColorsStubImpl> {
	public WallpaperColorsStubImpl provideSingleton() {
		return SINGLETON.INSTANCE;
	}

	public WallpaperColorsStubImpl provideNewInstance() {
		return new WallpaperColorsStubImpl();
	}

	public static final class SINGLETON {
		public static final WallpaperColorsStubImpl INSTANCE = new WallpaperColorsStubImpl();

	}

}
