/*
 * Supplies PackageParserImpl objects to the stub registry, either a new one per request or one
 * shared instance kept in a nested holder class that the JVM initializes on first access.
 */
package android.content.pm;

import com.miui.base.MiuiStubRegistry;

public final class PackageParserImpl$Provider implements MiuiStubRegistry.ImplProvider<PackageParserImpl> {

    @Override
    public PackageParserImpl provideNewInstance() {
        return new PackageParserImpl();
    }

    @Override
    public PackageParserImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final PackageParserImpl INSTANCE = new PackageParserImpl();
    }
}
