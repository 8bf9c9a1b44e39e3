/*
 * Provides static helpers for the suspended-app screen. One tests whether the dialog info carries
 * a fixed marker message. The other builds the intent that is sent when an app's usage time is
 * over; its action is fixed and it carries the package name as an extra.
 */
package com.android.internal.app;

import android.content.Intent;
import android.content.pm.SuspendDialogInfo;

public class SuspendedAppActivityInjector {
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private SuspendedAppActivityInjector() {
    }

    public static boolean ensureJumpToAppTimer(SuspendDialogInfo suspendDialogInfo) {
        // A null dialog info yields false; the check is exact, so a message differing in case or
        // spacing does not match.
        return suspendDialogInfo != null && "!miui_Suspended!".equals(suspendDialogInfo.getDialogMessage());
    }

    /**
     * A null pkgName is stored as-is under the pkgName extra. The flags value replaces any
     * existing flags rather than adding to them.
     */
    public static Intent getTimerTargetIntent(String pkgName) {
        Intent intent = new Intent();
        intent.putExtra("pkgName", pkgName);
        intent.setFlags(276824064);
        intent.setAction("miui.intent.action.USAGE_STATS_TIMEOVER");
        return intent;
    }
}
