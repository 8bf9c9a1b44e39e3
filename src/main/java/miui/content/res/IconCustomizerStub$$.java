/*
 * Hands MiuiStubRegistry the providers of this module when the registry calls collectImplProviders
 * with its map, each provider keyed by the full name of the stub type it serves.
 */
package miui.content.res;

import android.app.WallpaperColorsStubImpl$Provider;
import android.app.WallpaperManagerImpl$Provider;
import android.content.res.AssetManagerImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * The theme module: the overlays of the maker's resources and the wallpaper hooks.
 */
public final class IconCustomizerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        // Map.put replaces any provider already stored under the same key, so only the last one
        // put for a name stays.
        map.put("android.content.res.AssetManagerStub", new AssetManagerImpl$Provider());
        map.put("android.app.WallpaperColorsStub", new WallpaperColorsStubImpl$Provider());
        map.put("android.app.WallpaperManagerStub", new WallpaperManagerImpl$Provider());
    }
}
