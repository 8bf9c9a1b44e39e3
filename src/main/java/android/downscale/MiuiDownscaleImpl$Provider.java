/*
 * Supplies MiuiDownscaleImpl objects to the stub registry. provideSingleton returns one shared
 * instance, built when the nested holder class is first loaded. provideNewInstance builds a fresh
 * one on every call.
 */
package android.downscale;

import com.miui.base.MiuiStubRegistry;

public final class MiuiDownscaleImpl$Provider implements MiuiStubRegistry.ImplProvider<MiuiDownscaleImpl> {
    @Override
    public MiuiDownscaleImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiDownscaleImpl provideNewInstance() {
        return new MiuiDownscaleImpl();
    }

    public static final class SINGLETON {
        public static final MiuiDownscaleImpl INSTANCE = new MiuiDownscaleImpl();
    }
}
