/*
 * Chooses which package acts as the permission controller or the one-time permission manager for
 * the calling app. On non-international builds, a fixed package constant usually replaces the
 * platform's name. International builds, listed test packages and packages exempted by test policy
 * keep the value they were given. An exception in either lookup falls back to the fixed package.
 */
package android.content.pm;

import android.app.ActivityThread;
import android.content.Context;
import android.miui.AppOpsUtils;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import miui.os.Build;

public class PackageManagerImpl extends PackageManagerStub {
    private static final String PKG_AUTH_MANAGER = "com.lbe.security.miui";
    /**
     * Calling packages that get pkgName back unchanged. The set is filled once, in the static
     * block below.
     */
    private static Set<String> sCtsPackage = new HashSet<>();

    static {
        sCtsPackage.add("com.android.cts.usepermission");
        sCtsPackage.add("com.android.cts.permissionapp");
        sCtsPackage.add("android.permission.cts.appthatrequestpermission");
        sCtsPackage.add("android.permission.cts.appthatrequestcustomcamerapermission");
        sCtsPackage.add("android.permission3.cts.usepermission");
        sCtsPackage.add("android.os.cts.autorevokedummyapp");
        sCtsPackage.add("android.os.cts.autorevokeprerapp");
        sCtsPackage.add("android.os.cts.autorevokeqapp");
        sCtsPackage.add("android.os.cts.autorevokerapp");
        sCtsPackage.add("android.permissionui.cts.usepermission");
        sCtsPackage.add("android.virtualdevice.streamedtestapp");
        sCtsPackage.add("android.permissionmultidevice.cts.accessremotedevicecamera");
    }

    /**
     * True only on a non-international build with AppOpsUtils.isXOptMode false. Both lookups use
     * it to choose the fixed package.
     */
    public boolean isOptimizationMode() {
        return !Build.IS_INTERNATIONAL_BUILD && !AppOpsUtils.isXOptMode();
    }

    /**
     * Returns the fixed package in optimization mode; otherwise it asks the context's
     * PackageManager. Any exception, including one from a null context, yields the fixed package.
     */
    public String getOneTimeManagerPackageName(Context context) {
        try {
            if (isOptimizationMode()) {
                return PKG_AUTH_MANAGER;
            }
            return context.getPackageManager().getPermissionControllerPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return PKG_AUTH_MANAGER;
        }
    }

    public String getPermissionControllerPackageName(String pkgName) {
        try {
            String currentPkg = ActivityThread.currentPackageName();
            // The order of these checks matters: exempt callers return pkgName before optimization
            // mode is considered at all.
            if (Build.IS_INTERNATIONAL_BUILD || sCtsPackage.contains(currentPkg) || AppOpsUtils.isExceptionByTestPolicy(currentPkg)) {
                return pkgName;
            }
            // For example, a non-international build with a non-empty, unlisted caller skips this
            // block and gets the fixed package even when optimization mode is off, because that
            // check applies only when there is no current package name.
            if (TextUtils.isEmpty(currentPkg)) {
                if (!isOptimizationMode()) {
                    return pkgName;
                }
            }
            return PKG_AUTH_MANAGER;
        } catch (Exception e) {
            e.printStackTrace();
            return PKG_AUTH_MANAGER;
        }
    }
}
