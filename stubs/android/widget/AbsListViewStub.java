/*
 * Stand-in for the device framework's hook android.widget.AbsListViewStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.widget;

import android.view.View;

public interface AbsListViewStub {
    void addView(int position, View l1View, View l2View);

    void clearCache();

    AbsListView getAbsListView();

    boolean getPrefetchEnableState();

    ViewBean getView(int position);

    boolean hasL1CacheInfo(int position);

    void init(AbsListView absListView);

    void postFromTraversal(int position);

    /** The view built for a position and the convert view it was built from. */
    class ViewBean {
        public View l1View;
        public View l2View;

        public ViewBean(View l1View, View l2View) {
            this.l1View = l1View;
            this.l2View = l2View;
        }
    }
}
