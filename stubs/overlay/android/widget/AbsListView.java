/*
 * Overlay (compile only): the member that the device framework opens on android.widget.AbsListView
 * (private in stock).
 */
package android.widget;

import android.view.View;

public abstract class AbsListView {
    void setItemViewLayoutParams(View child, int position) {
        throw new UnsupportedOperationException();
    }
}
