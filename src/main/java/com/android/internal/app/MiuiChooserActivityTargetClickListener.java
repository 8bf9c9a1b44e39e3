/*
 * Click listener for a chooser target. It captures the activity and one TargetInfo, and each click
 * passes them, with the clicked view, to MiuiChooserActivity.onTargetClick.
 */
package com.android.internal.app;

import android.view.View;

import com.android.internal.app.chooser.TargetInfo;

public final class MiuiChooserActivityTargetClickListener implements View.OnClickListener {
    public final MiuiChooserActivity activity;
    /**
     * Fixed at construction, so every click on this listener reports the same target.
     */
    public final TargetInfo info;

    public MiuiChooserActivityTargetClickListener(MiuiChooserActivity miuiChooserActivity, TargetInfo targetInfo) {
        this.activity = miuiChooserActivity;
        this.info = targetInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiuiChooserActivity.onTargetClick(this.activity, this.info, view);
    }
}
