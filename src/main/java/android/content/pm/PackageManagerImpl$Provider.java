/*
 * Supplies PackageManagerImpl objects to the stub registry. A caller gets either a new object on
 * each call or one shared instance, created when the nested holder class is first initialized.
 */
package android.content.pm;

import com.miui.base.MiuiStubRegistry;

public final class PackageManagerImpl$Provider implements MiuiStubRegistry.ImplProvider<PackageManagerImpl> {

    @Override
    public PackageManagerImpl provideNewInstance() {
        return new PackageManagerImpl();
    }

    @Override
    public PackageManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final PackageManagerImpl INSTANCE = new PackageManagerImpl();
    }
}
