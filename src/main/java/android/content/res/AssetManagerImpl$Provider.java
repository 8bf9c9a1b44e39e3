/*
 * Supplies AssetManagerImpl objects to the stub registry, either a new one per call or one shared
 * instance created by the JVM when the nested holder is first used.
 */
package android.content.res;

import com.miui.base.MiuiStubRegistry;

public final class AssetManagerImpl$Provider implements MiuiStubRegistry.ImplProvider<AssetManagerImpl> {

    @Override
    public AssetManagerImpl provideNewInstance() {
        return new AssetManagerImpl();
    }

    @Override
    public AssetManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final AssetManagerImpl INSTANCE = new AssetManagerImpl();
    }
}
