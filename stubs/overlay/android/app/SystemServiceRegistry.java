/*
 * Overlay: the device framework opens SystemServiceRegistry.registerService, which is private in
 * stock Android, so that its hooks can register the maker's services (the stock body stays).
 */
package android.app;

public final class SystemServiceRegistry {
    static <T> void registerService(String serviceName, Class<T> serviceClass, ServiceFetcher<T> serviceFetcher) {
        throw new UnsupportedOperationException();
    }

    interface ServiceFetcher<T> {
    }
}
