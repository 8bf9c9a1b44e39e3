/*
 * Watches a data set and turns both a change and an invalidation into notifyDataSetChanged on the
 * chooser grid adapter, so the grid refreshes in either case.
 */
package com.android.internal.app;

import android.database.DataSetObserver;

class MiuiChooserActivityChooserGridAdapterObserver extends DataSetObserver {
    final MiuiChooserActivity.ChooserGridAdapter adapter;
    final MiuiChooserActivity activity;

    MiuiChooserActivityChooserGridAdapterObserver(MiuiChooserActivity.ChooserGridAdapter chooserGridAdapter, MiuiChooserActivity miuiChooserActivity) {
        this.adapter = chooserGridAdapter;
        this.activity = miuiChooserActivity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        // Invalidation takes the same path as onChanged, so the grid adapter cannot tell the two
        // events apart.
        this.adapter.notifyDataSetChanged();
    }
}
