/*
 * Stand-in for the device framework's hook com.android.internal.os.ZygoteInitStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public interface ZygoteInitStub {
    static ZygoteInitStub getInstance() {
        return MiuiStubRegistry.get(ZygoteInitStub.class);
    }

    boolean checkUsingZygote32LazyLoad();
}
