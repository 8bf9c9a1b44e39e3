/*
 * Hides a direct-share view once its animation finishes. INVISIBLE, unlike GONE, keeps the view's
 * space in the layout.
 */
package com.android.internal.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MiuiChooserActivityDirectShareAnimatorListener extends AnimatorListenerAdapter {
    final MiuiChooserActivity.DirectShareViewHolder holder;
    final View view;

    MiuiChooserActivityDirectShareAnimatorListener(MiuiChooserActivity.DirectShareViewHolder directShareViewHolder, View view) {
        this.holder = directShareViewHolder;
        this.view = view;
    }

    /**
     * Android also calls this after a cancel, so a cancelled animation still leaves the view
     * hidden.
     */
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.INVISIBLE);
    }
}
