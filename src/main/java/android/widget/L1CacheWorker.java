/*
 * Prefetches one adapter view just outside the visible range of an AbsListView while it scrolls.
 * postFromTraversal() is called with each scroll delta and picks the next position entering view.
 * On the following qualifying call it posts this Runnable and moves the pick to mPreparedPosition.
 * run() then builds the view through prefetch() if that position is still off screen.
 */
package android.widget;

import android.os.Trace;
import android.view.View;

public class L1CacheWorker implements Runnable {
    private AbsListViewStub mAbsListViewStub;
    private final int SLIDE_JITTER_THRESHOLD = 5;
    /**
     * Integer.MIN_VALUE marks either position as unset. invalidatePosition() returns true when a
     * position is set.
     */
    private int mPreparedPosition = Integer.MIN_VALUE;
    private int mPosition = Integer.MIN_VALUE;

    public L1CacheWorker(AbsListViewStub absListViewStub) {
        this.mAbsListViewStub = absListViewStub;
    }

    private boolean invalidatePosition(int position) {
        return position != Integer.MIN_VALUE;
    }

    private void prefetch(final int position) {
        Trace.traceBegin(Trace.TRACE_TAG_VIEW, "prefetch");
        AbsListView layoutView = this.mAbsListViewStub.getAbsListView();
        // The recycler's scrap view is offered to the adapter for reuse and is handed to the stub
        // together with the new child.
        View scrap = layoutView.mRecycler.getScrapView(position);
        View child = layoutView.mAdapter.getView(position, scrap, layoutView);
        this.mAbsListViewStub.addView(position, child, scrap);
        Trace.traceEnd(Trace.TRACE_TAG_VIEW);
    }

    public void postFromTraversal(int dy) {
        int position;
        // Deltas smaller than 5 in magnitude count as jitter; they neither post the pending pick
        // nor choose a new one.
        if (Math.abs(dy) < SLIDE_JITTER_THRESHOLD) {
            return;
        }
        if (invalidatePosition(this.mPosition)) {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "LV Post Task");
            this.mAbsListViewStub.getAbsListView().post(this);
            this.mPreparedPosition = this.mPosition;
            this.mPosition = Integer.MIN_VALUE;
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
        AbsListView layoutView = this.mAbsListViewStub.getAbsListView();
        // Pick the next position that is about to scroll into view.
        if (dy > 0) {
            // A positive dy selects the item just above the first visible one; otherwise the item
            // just past the last child is selected.
            position = layoutView.mFirstPosition - 1;
        } else {
            position = layoutView.mFirstPosition + layoutView.getChildCount();
        }
        View transientView = layoutView.mRecycler.getTransientStateView(position);
        // The pick is skipped when it is out of range, already cached, just prepared, or held as a
        // transient-state view.
        if (position >= 0 && position < layoutView.mItemCount && !this.mAbsListViewStub.hasL1CacheInfo(position) && position != this.mPreparedPosition && transientView == null) {
            this.mPosition = position;
        }
    }

    @Override
    public void run() {
        try {
            Trace.traceBegin(Trace.TRACE_TAG_VIEW, "LV Prefetch");
            if (!invalidatePosition(this.mPreparedPosition)) {
                return;
            }
            AbsListView layoutView = this.mAbsListViewStub.getAbsListView();
            // A prepared position that has scrolled into view is not built and stays set, so
            // postFromTraversal will not pick it again right away.
            if (this.mPreparedPosition < layoutView.mFirstPosition || this.mPreparedPosition >= layoutView.mFirstPosition + layoutView.getChildCount()) {
                prefetch(this.mPreparedPosition);
                this.mPreparedPosition = Integer.MIN_VALUE;
            }
        } finally {
            Trace.traceEnd(Trace.TRACE_TAG_VIEW);
        }
    }
}
