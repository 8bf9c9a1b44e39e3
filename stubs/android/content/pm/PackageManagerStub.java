/*
 * Stand-in for the device framework's hook class (host code) of the package and permission
 * managers; get() asks the registry for its implementation.
 */
package android.content.pm;

import android.content.Context;

import com.miui.base.MiuiStubRegistry;

public abstract class PackageManagerStub {
    public static PackageManagerStub get() {
        return MiuiStubRegistry.get(PackageManagerStub.class);
    }

    public abstract boolean isOptimizationMode();

    public abstract String getOneTimeManagerPackageName(Context context);

    public abstract String getPermissionControllerPackageName(String pkgName);
}
