/*
 * Routes clicks to the static MiuiChooserActivity.onViewClick, passing the activity captured at
 * construction together with the clicked view.
 */
package com.android.internal.app;

import android.view.View;

public final class MiuiChooserActivityClickListener implements View.OnClickListener {
    public final MiuiChooserActivity activity;

    public MiuiChooserActivityClickListener(MiuiChooserActivity miuiChooserActivity) {
        this.activity = miuiChooserActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiuiChooserActivity.onViewClick(this.activity, view);
    }
}
