/*
 * Supplies ImageDecoderImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class first loads. provideNewInstance builds a fresh one
 * on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

public final class ImageDecoderImpl$Provider implements MiuiStubRegistry.ImplProvider<ImageDecoderImpl> {
    @Override
    public ImageDecoderImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ImageDecoderImpl provideNewInstance() {
        return new ImageDecoderImpl();
    }

    public static final class SINGLETON {
        public static final ImageDecoderImpl INSTANCE = new ImageDecoderImpl();
    }
}
