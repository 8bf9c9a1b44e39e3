/*
 * Registry provider for TextureViewStubImpl. provideSingleton returns the INSTANCE held by the
 * nested SINGLETON class, which is built on first access. provideNewInstance returns a new,
 * unshared object on each call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class TextureViewStubImpl$Provider implements MiuiStubRegistry.ImplProvider<TextureViewStubImpl> {
    @Override
    public TextureViewStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public TextureViewStubImpl provideNewInstance() {
        return new TextureViewStubImpl();
    }

    public static final class SINGLETON {
        public static final TextureViewStubImpl INSTANCE = new TextureViewStubImpl();
    }
}
