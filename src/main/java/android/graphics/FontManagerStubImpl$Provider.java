/*
 * Supplies FontManagerStubImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class first loads. provideNewInstance builds a fresh one
 * on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

public final class FontManagerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<FontManagerStubImpl> {
    @Override
    public FontManagerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public FontManagerStubImpl provideNewInstance() {
        return new FontManagerStubImpl();
    }

    public static final class SINGLETON {
        public static final FontManagerStubImpl INSTANCE = new FontManagerStubImpl();
    }
}
