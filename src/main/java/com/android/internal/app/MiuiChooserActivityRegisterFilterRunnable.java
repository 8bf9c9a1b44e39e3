/*
 * Defers registering an IntentFilter for one user. The activity, user, filter and chooser list
 * adapter are captured at construction and passed in that order to
 * MiuiChooserActivity.registerFilter when run() executes.
 */
package com.android.internal.app;

import android.content.IntentFilter;
import android.os.UserHandle;

public final class MiuiChooserActivityRegisterFilterRunnable implements Runnable {
    public final ChooserListAdapter adapter;
    public final MiuiChooserActivity activity;
    public final IntentFilter intentFilter;
    public final UserHandle userHandle;

    public MiuiChooserActivityRegisterFilterRunnable(MiuiChooserActivity miuiChooserActivity, UserHandle userHandle, IntentFilter intentFilter, ChooserListAdapter chooserListAdapter) {
        this.activity = miuiChooserActivity;
        this.userHandle = userHandle;
        this.intentFilter = intentFilter;
        this.adapter = chooserListAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Nothing is registered until run() is called; building the runnable alone has no effect.
        MiuiChooserActivity.registerFilter(this.activity, this.userHandle, this.intentFilter, this.adapter);
    }
}
