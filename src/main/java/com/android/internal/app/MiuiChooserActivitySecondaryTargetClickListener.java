/*
 * Click listener for a target's secondary action. It keeps the activity and one TargetInfo, and on
 * each click hands both, plus the clicked view, to MiuiChooserActivity.onSecondaryTargetClick.
 */
package com.android.internal.app;

import android.view.View;

import com.android.internal.app.chooser.TargetInfo;

public final class MiuiChooserActivitySecondaryTargetClickListener implements View.OnClickListener {
    public final MiuiChooserActivity activity;
    public final TargetInfo info;

    public MiuiChooserActivitySecondaryTargetClickListener(MiuiChooserActivity miuiChooserActivity, TargetInfo targetInfo) {
        this.activity = miuiChooserActivity;
        this.info = targetInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiuiChooserActivity.onSecondaryTargetClick(this.activity, this.info, view);
    }
}
