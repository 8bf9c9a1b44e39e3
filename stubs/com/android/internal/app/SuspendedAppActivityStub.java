/*
 * Stand-in for the device framework's hook com.android.internal.app.SuspendedAppActivityStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.app;

import android.content.Intent;
import android.content.pm.SuspendDialogInfo;

public interface SuspendedAppActivityStub {
    boolean ensureJumpToAppTimer(SuspendDialogInfo suspendDialogInfo);

    Intent getTimerTargetIntent(String pkg);
}
