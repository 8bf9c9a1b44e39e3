/*
 * Stand-in for the device framework's hook interface android.view.SurfaceControlStub (host code):
 * the member that SurfaceControlImpl implements.
 */
package android.view;

public interface SurfaceControlStub {
    void dumpHprofAsync(boolean runGc);
}
