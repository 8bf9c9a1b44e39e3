package android.view;

import android.graphics.Rect;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * Follows the media views (video surfaces) of the process: while a media view is active, each
 * change of its layout records its bounds in its parent, which getMediaViewBounds gives.
 */
public class MediaViewStateChangeHandlerImpl implements MediaViewStateChangeHandlerStub {
    private static final Map<View, Rect> sMediaViewBounds = new WeakHashMap<>();

    /** One layout listener for all media views of a thread; it keeps no state. */
    @SuppressWarnings("unchecked")
    private static final ThreadLocal<MediaViewLayoutChangeCallback> sLayoutChangeCallback =
            ThreadLocal.withInitial((Supplier<MediaViewLayoutChangeCallback>) new MediaViewStateChangeHandlerImpl$$ExternalSyntheticLambda0());

    static Object createSupplierValue() {
        return new MediaViewLayoutChangeCallback();
    }

    public void onMediaViewStateChanged(View view, boolean active) {
        MediaViewLayoutChangeCallback callback = sLayoutChangeCallback.get();
        view.removeOnLayoutChangeListener(callback);
        if (active) {
            view.addOnLayoutChangeListener(callback);
            MediaViewLayoutChangeCallback.applyLayoutChange(view, view.getLeft(), view.getTop(),
                    view.getRight(), view.getBottom());
        } else {
            synchronized (sMediaViewBounds) {
                sMediaViewBounds.remove(view);
            }
        }
    }

    /** The active media view's last bounds, or null. */
    public Rect getMediaViewBounds(View view) {
        synchronized (sMediaViewBounds) {
            Rect bounds = sMediaViewBounds.get(view);
            return bounds == null ? null : new Rect(bounds);
        }
    }

    /** Posts each real layout change of a media view, so that it is recorded after layout. */
    static class MediaViewLayoutChangeCallback implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                view.post(new MediaViewStateChangeHandlerImpl$MediaViewLayoutChangeCallback$$ExternalSyntheticLambda0(
                        view, left, top, right, bottom));
            }
        }

        static void applyLayoutChange(View view, int left, int top, int right, int bottom) {
            synchronized (sMediaViewBounds) {
                sMediaViewBounds.put(view, new Rect(left, top, right, bottom));
            }
        }
    }
}
