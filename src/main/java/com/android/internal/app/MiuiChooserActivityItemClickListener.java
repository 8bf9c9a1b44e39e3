/*
 * Forwards a click on an item view to ItemViewHolder.onItemClick, together with the holder this
 * listener was built for, so the handler receives both the holder and the clicked view.
 */
package com.android.internal.app;

import android.view.View;

public final class MiuiChooserActivityItemClickListener implements View.OnClickListener {
    public final MiuiChooserActivity.ItemViewHolder holder;

    public MiuiChooserActivityItemClickListener(MiuiChooserActivity.ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MiuiChooserActivity.ItemViewHolder.onItemClick(this.holder, view);
    }
}
