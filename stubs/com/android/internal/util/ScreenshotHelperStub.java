/*
 * Stand-in for the device framework's hook com.android.internal.util.ScreenshotHelperStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.util;

import android.content.Context;

public interface ScreenshotHelperStub {
    String getServiceComponent(Context context);

    void init(Context context);
}
