/*
 * Supplies MiuiPreloadClassImpl objects to the stub registry, either one shared instance or a new
 * one per call.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class MiuiPreloadClassImpl$Provider implements MiuiStubRegistry.ImplProvider<MiuiPreloadClassImpl> {

    /**
     * A holder class that the JVM initialises when INSTANCE is first read, so the shared object is
     * built once, lazily, under the class-initialisation lock.
     */
    public static final class SINGLETON {
        public static final MiuiPreloadClassImpl INSTANCE = new MiuiPreloadClassImpl();
    }

    @Override
    public MiuiPreloadClassImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiPreloadClassImpl provideNewInstance() {
        // Unlike provideSingleton, this gives a distinct object on every call.
        return new MiuiPreloadClassImpl();
    }
}
