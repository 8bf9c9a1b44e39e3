/*
 * Registers providers for seven graphics stubs: mutable layout, font manager, mutable paint, image
 * decoder, bitmap factory, layout engine and mutable typeface builder. Each is keyed by its stub's
 * fully qualified class name, so the registry can look up an implementation by name.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class FontManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.graphics.MutableLayoutStub", new MutableLayoutStubImpl$Provider());
        map.put("android.graphics.FontManagerStub", new FontManagerStubImpl$Provider());
        map.put("android.graphics.MutablePaintStub", new MutablePaintStubImpl$Provider());
        map.put("android.graphics.ImageDecoderStub", new ImageDecoderImpl$Provider());
        map.put("android.graphics.BitmapFactoryStub", new BitmapFactoryImpl$Provider());
        map.put("android.graphics.LayoutEngineStub", new LayoutEngineStubImpl$Provider());
        map.put("android.graphics.MutableTypefaceBuilderStub", new MutableTypefaceBuilderStubImpl$Provider());
    }
}
