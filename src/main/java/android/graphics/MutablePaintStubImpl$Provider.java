/*
 * Supplies MutablePaintStubImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class first loads. provideNewInstance builds a fresh one
 * on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

public final class MutablePaintStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MutablePaintStubImpl> {
    @Override
    public MutablePaintStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MutablePaintStubImpl provideNewInstance() {
        return new MutablePaintStubImpl();
    }

    public static final class SINGLETON {
        public static final MutablePaintStubImpl INSTANCE = new MutablePaintStubImpl();
    }
}
