/*
 * Stand-in for the device framework's hook interface (host code) that stock SystemServiceRegistry
 * calls to register the maker's services.
 */
package android.app;

public interface SystemServiceRegistryStub {
    void registerMiuiServices();
}
