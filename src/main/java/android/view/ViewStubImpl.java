/*
 * Adds view behaviour per process. It finds the Activity behind a view's context, sets default
 * handwriting bounds on text views, overrides drag start positions, forwards pointer and drag
 * events, and decides web-view handling. The nested MutableViewStubImpl holds per-view state and
 * caches the view's Activity through a weak reference. Its initialize method must run before the
 * other methods, because they dereference the stored view.
 */
package android.view;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.magicpointer.MiuiMagicPointerStub;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import miui.contentcatcher.InterceptorProxy;
import miui.hardware.input.InputFeature;

public class ViewStubImpl implements IViewStub {
    /**
     * A single bit (1 << 30). modifyDragStartPosition tests it in the drag flags.
     */
    public static final int DRAG_FLAG_REQUEST_POSITION = 1073741824;
    private static final String PACKAGE_HOME = "com.miui.home";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    /**
     * Fixed in the constructor from the current process's package name.
     */
    private final boolean mDisableExpandHandwritingBounds;

    public static final class MutableViewStubImpl implements IViewStub.MutableIViewStub {
        protected WeakReference<Activity> mAttachedActivity;
        protected volatile boolean mFirst;
        private boolean mFirstSetDeclineColor;
        protected boolean mIsWebView;
        private View mView;

        public MutableViewStubImpl() {
            this.mIsWebView = false;
            this.mFirst = true;
            this.mFirstSetDeclineColor = true;
        }

        /**
         * The web-view result asked here is what later lets notifyConfirmedWebView act.
         */
        public void initialize(View view, Looper looper) {
            this.mView = view;
            this.mIsWebView = IViewStub.getInstance().checkAndInitWebView(this.mView, looper);
        }

        /**
         * Double-checked locking makes the first caller resolve the Activity once. Because mFirst
         * is volatile and is written after mAttachedActivity, other threads that see false also
         * see the reference. The weak reference returns null once the Activity has been collected.
         */
        @Override
        public Activity getAttachedActivityInstance() {
            if (this.mFirst) {
                synchronized (this) {
                    if (this.mFirst) {
                        Activity activity = this.mView.getAttachedActivity();
                        this.mAttachedActivity = new WeakReference<>(activity);
                        this.mFirst = false;
                    }
                }
            }
            return this.mAttachedActivity == null ? null : this.mAttachedActivity.get();
        }

        /**
         * Uses its own flag and takes no lock. It resolves again once and overwrites the same
         * reference that getAttachedActivityInstance caches.
         */
        private Activity getAttachedActivityInMainThread() {
            if (this.mFirstSetDeclineColor) {
                Activity activity = this.mView.getAttachedActivity();
                this.mAttachedActivity = new WeakReference<>(activity);
                this.mFirstSetDeclineColor = false;
            }
            return this.mAttachedActivity == null ? null : this.mAttachedActivity.get();
        }

        /**
         * Passing true makes the next getAttachedActivityInstance call look up the Activity again.
         */
        public void setFirst(boolean mFirst) {
            this.mFirst = mFirst;
        }

        public void dispatchTouchEventToContentCatcher(MotionEvent event) {
            Activity activity = getAttachedActivityInstance();
            if (activity == null || activity.mActivityStub == null) {
                return;
            }
            activity.mActivityStub.dispatchTouchEventForCatcher(event, this.mView, activity);
        }

        /**
         * Returns true only when the call reached an activity stub. Returns false when there is no
         * Activity or no stub.
         */
        public boolean notifyWebView(boolean isWebView) {
            Activity activity = getAttachedActivityInstance();
            if (activity == null || activity.mActivityStub == null) {
                return false;
            }
            activity.mActivityStub.notifyWebView(this.mView, isWebView);
            return true;
        }

        public void setIsBackgroundColorDecline() {
            // The returned Activity is discarded. The call only fills the cache.
            getAttachedActivityInMainThread();
        }

        public void notifyConfirmedWebView(boolean isWebView) {
            if (!this.mIsWebView) {
                return;
            }
            notifyWebView(isWebView);
        }
    }

    /**
     * The set has one entry, so handwriting bounds are disabled only when the current package name
     * matches it exactly.
     */
    public ViewStubImpl() {
        Set<String> disableExpandHandwritingBoundsPackages = new HashSet<>();
        disableExpandHandwritingBoundsPackages.add("android.view.inputmethod.cts");
        this.mDisableExpandHandwritingBounds = disableExpandHandwritingBoundsPackages.contains(ActivityThread.currentPackageName());
    }

    @Override
    public boolean checkAndInitWebView(View view, Looper looper) {
        return InterceptorProxy.checkAndInitWebView(view, looper);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. A wrapper whose base context is
     * itself returns null and so ends the loop instead of spinning. A context that is neither a
     * wrapper nor an Activity also gives null.
     */
    public Activity getAttachedActivity(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (context == baseContext) {
                return null;
            }
            context = baseContext;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Applies only to TextView instances, and only when native handwriting is supported and the
     * package is not excluded. The horizontal offset goes to left and right and the vertical
     * offset to top and bottom.
     */
    public void initDefaultAutoHandwritingBounds(View view) {
        if (!this.mDisableExpandHandwritingBounds && InputFeature.supportNativeHandwriting() && (view instanceof TextView)) {
            Context context = view.getContext();
            int verticalOffset = setDefaultVerticalOffset(context);
            int horizontalOffset = setDefaultHorizontalOffset(context);
            view.setHandwritingBoundsOffsets(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset);
        }
    }

    private static int setDefaultVerticalOffset(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 40dp becomes 120px at density 3.0. The cast truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, displayMetrics);
    }

    /**
     * At density 2.75, 10dp gives 27.5, which truncates to 27px.
     */
    private static int setDefaultHorizontalOffset(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, displayMetrics);
    }

    /**
     * True only for the package in PACKAGE_WECHAT. A null name gives false because equals is
     * called on the constant.
     */
    public boolean interceptReceiveContentListener(String packageName) {
        return PACKAGE_WECHAT.equals(packageName);
    }

    /**
     * With the flag bit set and an object of Point(50, 80), point becomes (50, 80). In any other
     * case, point keeps its coordinates.
     */
    public void modifyDragStartPosition(Point point, Object object, int dragFlags) {
        if ((dragFlags & DRAG_FLAG_REQUEST_POSITION) != 0 && object != null && (object instanceof Point)) {
            point.x = ((Point) object).x;
            point.y = ((Point) object).y;
        }
    }

    public void onMagicPointerInfoChanged(ViewRootImpl viewRootImpl) {
        MiuiMagicPointerStub magicPointerStub = MiuiMagicPointerStub.get();
        // A null root forwards a null view instead of failing.
        View view = viewRootImpl == null ? null : viewRootImpl.mView;
        magicPointerStub.onMagicPointerInfoChanged(view);
    }

    @Override // android.view.IViewStub
    public void setDragView(ViewRootImpl viewRootImpl, View view) {
        if (PACKAGE_HOME.equals(view.getContext().getPackageName())) {
            return;
        }
        ViewRootImplStub.getInstance().setDragView(viewRootImpl, view);
    }
}
