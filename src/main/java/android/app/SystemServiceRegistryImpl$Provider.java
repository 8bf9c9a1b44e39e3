/*
 * Supplies SystemServiceRegistryImpl to MiuiStubRegistry, either as one shared instance or as a
 * fresh one per request.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class SystemServiceRegistryImpl$Provider implements MiuiStubRegistry.ImplProvider<SystemServiceRegistryImpl> {

    public static final class SINGLETON {
        /**
         * Held in a nested class so the JVM creates the instance lazily and only once, on first
         * access to SINGLETON.
         */
        public static final SystemServiceRegistryImpl INSTANCE = new SystemServiceRegistryImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public SystemServiceRegistryImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public SystemServiceRegistryImpl provideNewInstance() {
        return new SystemServiceRegistryImpl();
    }
}
