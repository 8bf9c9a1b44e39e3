/*
 * Stand-in for the device framework's app-op helper (host code): the maker's own ops (above the
 * stock ones) are allowed by default, stock ops keep their stock default.
 */
package android.app;

public class AppOpsManagerInjector {
    public static int opToDefaultMode(int op) {
        return op < AppOpsManager._NUM_OP ? AppOpsManager.opToDefaultMode(op) : AppOpsManager.MODE_ALLOWED;
    }
}
