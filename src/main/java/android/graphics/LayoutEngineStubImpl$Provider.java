/*
 * Supplies LayoutEngineStubImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class first loads. provideNewInstance builds a fresh one
 * on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

public final class LayoutEngineStubImpl$Provider implements MiuiStubRegistry.ImplProvider<LayoutEngineStubImpl> {
    @Override
    public LayoutEngineStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public LayoutEngineStubImpl provideNewInstance() {
        return new LayoutEngineStubImpl();
    }

    public static final class SINGLETON {
        public static final LayoutEngineStubImpl INSTANCE = new LayoutEngineStubImpl();
    }
}
