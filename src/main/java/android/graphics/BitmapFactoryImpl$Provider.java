/*
 * Supplies BitmapFactoryImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class first loads. provideNewInstance builds a fresh one
 * on every call.
 */
package android.graphics;

import com.miui.base.MiuiStubRegistry;

public final class BitmapFactoryImpl$Provider implements MiuiStubRegistry.ImplProvider<BitmapFactoryImpl> {
    @Override
    public BitmapFactoryImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public BitmapFactoryImpl provideNewInstance() {
        return new BitmapFactoryImpl();
    }

    public static final class SINGLETON {
        public static final BitmapFactoryImpl INSTANCE = new BitmapFactoryImpl();
    }
}
