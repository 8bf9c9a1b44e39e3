/*
 * Implements SuspendedAppActivityStub by forwarding both methods unchanged to the static helpers
 * in SuspendedAppActivityInjector. It keeps no state, so separate instances behave identically.
 */
package com.android.internal.app;

import android.content.Intent;
import android.content.pm.SuspendDialogInfo;

public class SuspendedAppActivityStubImpl implements SuspendedAppActivityStub {
    public boolean ensureJumpToAppTimer(SuspendDialogInfo suspendDialogInfo) {
        return SuspendedAppActivityInjector.ensureJumpToAppTimer(suspendDialogInfo);
    }

    public Intent getTimerTargetIntent(String pkg) {
        return SuspendedAppActivityInjector.getTimerTargetIntent(pkg);
    }
}
