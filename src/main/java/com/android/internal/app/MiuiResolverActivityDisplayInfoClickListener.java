/*
 * Click listener for one DisplayResolveInfo entry in the resolver. It keeps the activity and the
 * entry and forwards each click, with the view, to MiuiResolverActivity.onDisplayInfoClick; unlike
 * the adapter variant, it passes no list adapter.
 */
package com.android.internal.app;

import android.view.View;

import com.android.internal.app.chooser.DisplayResolveInfo;

public final class MiuiResolverActivityDisplayInfoClickListener implements View.OnClickListener {
    public final MiuiResolverActivity activity;
    public final DisplayResolveInfo info;

    public MiuiResolverActivityDisplayInfoClickListener(MiuiResolverActivity miuiResolverActivity, DisplayResolveInfo displayResolveInfo) {
        this.activity = miuiResolverActivity;
        this.info = displayResolveInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiuiResolverActivity.onDisplayInfoClick(this.activity, this.info, view);
    }
}
