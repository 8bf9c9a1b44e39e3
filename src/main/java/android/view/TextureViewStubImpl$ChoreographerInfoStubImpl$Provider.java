/*
 * Supplies ChoreographerInfoStubImpl objects to the stub registry. provideSingleton returns one
 * shared instance, and provideNewInstance builds a separate one on every call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class TextureViewStubImpl$ChoreographerInfoStubImpl$Provider implements MiuiStubRegistry.ImplProvider<TextureViewStubImpl.ChoreographerInfoStubImpl> {
    @Override
    public TextureViewStubImpl.ChoreographerInfoStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public TextureViewStubImpl.ChoreographerInfoStubImpl provideNewInstance() {
        return new TextureViewStubImpl.ChoreographerInfoStubImpl();
    }

    /**
     * Holder class: the JVM initializes it once, on first access from provideSingleton, so
     * INSTANCE is created lazily and only once.
     */
    public static final class SINGLETON {
        public static final TextureViewStubImpl.ChoreographerInfoStubImpl INSTANCE = new TextureViewStubImpl.ChoreographerInfoStubImpl();
    }
}
