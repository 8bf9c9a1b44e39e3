/*
 * Stand-in for the device framework's hook interface android.view.IViewStub (host code): the
 * members that ViewStubImpl implements and the project's code calls, with the per-view hook
 * MutableIViewStub.
 */
package android.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.text.InputType;

import com.miui.base.MiuiStubRegistry;

public interface IViewStub {
    static IViewStub getInstance() {
        return MiuiStubRegistry.get(IViewStub.class);
    }

    /** True for the password variations of text, web text and number input. */
    static boolean isAnyPasswordInputType(int inputType) {
        int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    boolean checkAndInitWebView(View view, Looper looper);

    Activity getAttachedActivity(View view);

    void initDefaultAutoHandwritingBounds(View view);

    boolean interceptReceiveContentListener(String packageName);

    void modifyDragStartPosition(Point point, Object object, int dragFlags);

    void onMagicPointerInfoChanged(ViewRootImpl viewRootImpl);

    void setDragView(ViewRootImpl viewRootImpl, View view);

    /** The per-view state of a View. */
    interface MutableIViewStub {
        void dispatchTouchEventToContentCatcher(MotionEvent event);

        Activity getAttachedActivityInstance();

        void initialize(View view, Looper looper);

        void notifyConfirmedWebView(boolean isWebView);

        boolean notifyWebView(boolean isWebView);

        void setFirst(boolean first);

        void setIsBackgroundColorDecline();
    }
}
