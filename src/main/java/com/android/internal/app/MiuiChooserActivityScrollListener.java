/*
 * Scroll listener for the chooser's RecyclerView with two jobs. On state changes it keeps a scroll
 * status on the activity (1 while dragging, 0 when idle) and turns horizontal scrolling off during
 * a drag and back on when the list is idle. On every scroll it raises the elevated view whenever
 * the first item is out of view or its top is above the list edge; otherwise it restores the
 * default elevation.
 */
package com.android.internal.app;

import android.view.View;

import com.android.internal.widget.RecyclerView;

class MiuiChooserActivityScrollListener extends RecyclerView.OnScrollListener {
    final MiuiChooserActivity activity;
    final float chooserHeaderScrollElevation;
    final float defaultElevation;
    final View elevatedView;

    MiuiChooserActivityScrollListener(MiuiChooserActivity miuiChooserActivity, View elevatedView, float chooserHeaderScrollElevation, float defaultElevation) {
        this.activity = miuiChooserActivity;
        this.elevatedView = elevatedView;
        this.chooserHeaderScrollElevation = chooserHeaderScrollElevation;
        this.defaultElevation = defaultElevation;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Only a status of 1 is reset. SETTLING matches neither branch, so after a fling the
            // status stays 1 until the list becomes idle.
            if (MiuiChooserActivity.getScrollStatus(this.activity) == 1) {
                MiuiChooserActivity.setScrollStatus(this.activity, 0);
                MiuiChooserActivity.callSetHorizontalScrollingEnabled(this.activity, true);
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Only moves the status from 0 to 1, so repeated drag events do not toggle horizontal
            // scrolling again.
            if (MiuiChooserActivity.getScrollStatus(this.activity) == 0) {
                MiuiChooserActivity.setScrollStatus(this.activity, 1);
                MiuiChooserActivity.callSetHorizontalScrollingEnabled(this.activity, false);
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty list skips this check and always gets the default elevation.
        if (recyclerView.getChildCount() > 0) {
            View view = recyclerView.getLayoutManager().findViewByPosition(0);
            // If position 0 is not laid out, or its top is negative (for example, top = -12 after
            // a small scroll), the header is raised; a top of 0 or more falls through to the
            // default.
            if (view == null || view.getTop() < 0) {
                this.elevatedView.setElevation(this.chooserHeaderScrollElevation);
                return;
            }
        }
        this.elevatedView.setElevation(this.defaultElevation);
    }
}
