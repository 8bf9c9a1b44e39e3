/*
 * Registers WallpaperCropperImpl.Provider in the stub registry's provider map under the
 * WallpaperCropperStub class name, so that name resolves to this provider.
 */
package android.server.wallpaper;

import com.android.server.wallpaper.WallpaperCropperImpl;
import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class WallpaperCropperStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override // com.miui.base.MiuiStubRegistry.ImplProviderManifest
    public void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> implProviders) {
        implProviders.put("com.android.server.wallpaper.WallpaperCropperStub", new WallpaperCropperImpl.Provider());
    }
}
