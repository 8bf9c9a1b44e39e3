/*
 * Turns a long press into a system drag of a view's image. dispatchTouchEvent lazily creates one
 * MiuiFreeDragInputListener with this object as its callback. When that listener reports a long
 * press, performDrag hit-tests the decor view at the press point, gets the target's bitmap from
 * MiuiFreeDragBitmapHandler and hands it to MiuiFreeDragViewImpl.freeDragImage. initialize must
 * run first: it stores the context used for the drag and sets the shared TOUCH_SLOP that both
 * listeners compare moves against.
 */
package miui.freedrag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MiuiFreeDragImpl implements
        IMiuiFreeDragInterface, MiuiFreeDragInputListener.DragModeCallback {
    private static final String TAG = "MiuiFreeDragImpl";

    private Context mContext;
    private MiuiFreeDragInputListener mInputEventListener;

    /**
     * Returns the first leaf the walk collects. Children are visited from last to first, so this
     * is the topmost hit. Returns null when nothing is hit or when that view is the navigation bar
     * background.
     */
    private View findTouchView(View decorView, int x, int y) {
        List<View> results = new ArrayList<>();
        findTouchViewRecursive(decorView, x, y, results);
        Log.i(TAG, "Find view count=" + results.size() + ", results=" + results);
        if (results.size() >= 1) {
            if (isNavigationBarBackground(results.get(0))) {
                return null;
            }
            return results.get(0);
        }
        return null;
    }

    /**
     * Depth-first hit test. A view that is missed, is not perceptible or is rejected by
     * MiuiFreeDragFilter.allowDrag prunes its whole subtree. Only non-group views are added, so a
     * hit ViewGroup with no children adds nothing.
     */
    private void findTouchViewRecursive(View curView, int x, int y, List<View> list) {
        if (!MiuiFreeDragViewUtils.isTouchOnDragView(curView, x, y)) {
            return;
        }

        // filter DragView
        if (!MiuiFreeDragFilter.allowDrag(curView)) {
            return;
        }

        if (curView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) curView;
            // Note: Beginning from greater to lower no.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View childView = viewGroup.getChildAt(i);
                findTouchViewRecursive(childView, x, y, list);
            }
        } else {
            list.add(curView);
        }
    }

    private boolean isNavigationBarBackground(View view) {
        int id = view.getId();
        return id != View.NO_ID && android.R.id.navigationBarBackground == id; // navigation bar background view id
    }

    private void performDrag(PointF pointF, View decorView) {
        // Runs on the MiuiFreeDragThread looper. It stops unless the view is still the decor view
        // of the activity from mIViewStub.getAttachedActivityInstance().
        Activity attachedActivity = decorView.mIViewStub.getAttachedActivityInstance();
        if (attachedActivity == null
                || decorView != attachedActivity.getWindow().getDecorView()) {
            return;
        }
        MiuiFreeDragFilter.init();
        final View targetView = findTouchView(decorView, (int)pointF.x, (int)pointF.y);
        Log.i(TAG, "performDrag. Find view: " + targetView);

        if (!MiuiFreeDragFilter.allowDrag(targetView)) {
            return;
        }

        Bitmap drawingBitmap = MiuiFreeDragBitmapHandler.getInstance().getBitmap(targetView);
        Log.i(TAG, "performDrag. Get bitmap: " + drawingBitmap);
        // A null bitmap ends the attempt without starting a drag.
        if (drawingBitmap != null) {
            MiuiFreeDragViewImpl.freeDragImage(targetView, mContext, drawingBitmap);
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event, View rootView) {
        if (mInputEventListener == null) {
            mInputEventListener = new MiuiFreeDragInputListener(this);
        }
        mInputEventListener.dispatchTouchEvent(event, rootView);
    }

    @Override
    public void initialize(Context context) {
        mContext = context;
        MiuiFreeDragConstants.TOUCH_SLOP = ViewConfiguration.get(context).getScaledTouchSlop();
        MiuiFreeDragFilter.init();
        Log.i(TAG, "initialize.");
    }

    @Override
    public void onDragLongPress(PointF pointF, View rootView) {
        Log.i(TAG, "onDragLongPress: point=" + pointF + ", rootView=" + rootView);
        performDrag(pointF, rootView);
    }
}
