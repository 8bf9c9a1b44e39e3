/*
 * Stand-in for the device framework's hook class (host code) of stock PermissionControllerManager.
 */
package android.permission;

public abstract class MutablePermissionControllerManagerStub {
    public abstract void init(PermissionControllerManager manager);

    public abstract boolean notifyMiuiOneTimePermissionSessionTimeout(String packageName, int userId);
}
