/*
 * Click listener for a resolver entry that also carries its list adapter. A click passes the
 * activity, the DisplayResolveInfo, the ResolverListAdapter and the clicked view to
 * MiuiResolverActivity.onDisplayInfoAdapterClick.
 */
package com.android.internal.app;

import android.view.View;

import com.android.internal.app.chooser.DisplayResolveInfo;

public final class MiuiResolverActivityDisplayInfoAdapterClickListener implements View.OnClickListener {
    public final MiuiResolverActivity activity;
    public final ResolverListAdapter adapter;
    public final DisplayResolveInfo info;

    /**
     * The DisplayResolveInfo comes before the adapter here, and the handler receives them in that
     * same order.
     */
    public MiuiResolverActivityDisplayInfoAdapterClickListener(MiuiResolverActivity miuiResolverActivity, DisplayResolveInfo displayResolveInfo, ResolverListAdapter resolverListAdapter) {
        this.activity = miuiResolverActivity;
        this.info = displayResolveInfo;
        this.adapter = resolverListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiuiResolverActivity.onDisplayInfoAdapterClick(this.activity, this.info, this.adapter, view);
    }
}
