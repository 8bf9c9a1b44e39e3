/*
 * Stand-in for the device framework's hook class android.view.FloatingWindowInternalStub (host
 * code): the member that FloatingWindowInternalImpl overrides.
 */
package android.view;

public abstract class FloatingWindowInternalStub {
    public void floatingWindow(View decor, WindowManager.LayoutParams wparams, int pid) {
    }
}
