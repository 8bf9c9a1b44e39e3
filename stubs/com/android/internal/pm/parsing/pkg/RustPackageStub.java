/*
 * Stand-in for the device framework's hook com.android.internal.pm.parsing.pkg.RustPackageStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.pm.parsing.pkg;

import android.content.pm.ApplicationInfo;

public interface RustPackageStub {
    void updateApplicationInfo(ApplicationInfo appInfo);
}
