/*
 * Supplies MutableLayoutStubImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class first loads. provideNewInstance builds a fresh one
 * on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

public final class MutableLayoutStubImpl$Provider implements MiuiStubRegistry.ImplProvider<MutableLayoutStubImpl> {
    @Override
    public MutableLayoutStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MutableLayoutStubImpl provideNewInstance() {
        return new MutableLayoutStubImpl();
    }

    public static final class SINGLETON {
        public static final MutableLayoutStubImpl INSTANCE = new MutableLayoutStubImpl();
    }
}
