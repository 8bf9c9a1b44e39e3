/*
 * Stand-in for the device framework's hook interface android.app.MiuiPreloadClassStub (host code).
 * Nothing in the project calls it, so it has no members here.
 */
package android.app;

public interface MiuiPreloadClassStub {
}
