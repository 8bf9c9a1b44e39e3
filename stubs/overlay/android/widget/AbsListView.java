/*
 * Overlay: the member that the device framework opens on android.widget.AbsListView (private in
 * stock; its stock body stays).
 */
package android.widget;

import android.view.View;

public abstract class AbsListView {
    void setItemViewLayoutParams(View child, int position) {
        throw new UnsupportedOperationException();
    }
}
