/*
 * Defers a scroll of the chooser grid. When run, it passes the activity, grid adapter,
 * RecyclerView, target position and offset to MiuiChooserActivity.scrollToPosition.
 */
package com.android.internal.app;

import com.android.internal.widget.RecyclerView;

public final class MiuiChooserActivityScrollRunnable implements Runnable {
    public final MiuiChooserActivity activity;
    /**
     * Typed as ChooserActivity.ChooserGridAdapter, not as the MiuiChooserActivity nested grid
     * adapter used by the data-set observer.
     */
    public final ChooserActivity.ChooserGridAdapter adapter;
    public final int offset;
    public final int position;
    public final RecyclerView recyclerView;

    /**
     * Mind the argument order: position comes before offset, and both reach scrollToPosition
     * unchanged.
     */
    public MiuiChooserActivityScrollRunnable(MiuiChooserActivity miuiChooserActivity, ChooserActivity.ChooserGridAdapter chooserGridAdapter, RecyclerView recyclerView, int position, int offset) {
        this.activity = miuiChooserActivity;
        this.adapter = chooserGridAdapter;
        this.recyclerView = recyclerView;
        this.position = position;
        this.offset = offset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The values are read from final fields, so each run uses exactly the values given at
        // construction.
        MiuiChooserActivity.scrollToPosition(this.activity, this.adapter, this.recyclerView, this.position, this.offset);
    }
}
