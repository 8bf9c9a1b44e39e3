/*
 * Adds a background blur to a toast view. addBlur registers a layout listener that, on every
 * layout pass, reloads the blur settings through init and then calls setBackgroundBlur by
 * reflection when the device, the secure setting and the view all allow it. The static fields are
 * shared by every instance and are rewritten by each init call.
 */
package android.widget;

import android.content.Context;
import android.miui.R;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastStubImpl implements ToastStub {
    /**
     * Weak, so this static field doesn't keep the context alive; each init call replaces it.
     */
    static WeakReference<Context> mContext = null;
    /**
     * Two {mode, color} rows, first then second, read from resources by init.
     */
    static int[][] blendModes = null;
    static final Boolean BACKGROUND_BLUR_SUPPORTED = SystemProperties.getBoolean("persist.sys.background_blur_supported", false);
    static int miui_toast_blurradius = 0;
    static final float[] TOAST_RADIUS = new float[]{50.0f, 50.0f, 50.0f, 50.0f};

    private void init(Context context) {
        mContext = new WeakReference<>(context);
        int fblendModes = mContext.get().getResources().getInteger(R.integer.miui_toast_blendmodes_fir_color);
        int fColor = mContext.get().getResources().getColor(R.color.miui_toast_blendmodes_fir_color);
        int sblendModes = mContext.get().getResources().getInteger(R.integer.miui_toast_blendmodes_sec_color);
        int sColor = mContext.get().getResources().getColor(R.color.miui_toast_blendmodes_sec_color);
        blendModes = new int[][]{new int[]{fblendModes, fColor}, new int[]{sblendModes, sColor}};
        // Zero means not yet loaded, so the dimension is read only once; a resource value that is
        // itself zero is read again on each call.
        if (miui_toast_blurradius == 0) {
            miui_toast_blurradius = mContext.get().getResources().getDimensionPixelSize(R.dimen.miui_toast_blurradius);
        }
    }

    public void addBlur(final View view, final WeakReference<Context> context, final boolean mCustomizeView) {
        if (view != null) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Falls back to the view's own context once the given reference has been
                    // cleared.
                    ToastStubImpl.this.init(context.get() != null ? context.get() : v.getContext());
                    try {
                        // Blur applies only while the view is not yet visible to the user and is
                        // not a custom view, and only when both the system property and the secure
                        // setting background_blur_enable, read as 1, turn it on.
                        if (ToastStubImpl.mContext.get() != null && !v.isVisibleToUser() && ToastStubImpl.BACKGROUND_BLUR_SUPPORTED.booleanValue() && !mCustomizeView && Settings.Secure.getInt(ToastStubImpl.mContext.get().getContentResolver(), "background_blur_enable", 0) == 1) {
                            // setBackgroundBlur is resolved reflectively on the view's runtime class
                            Method method = v.getClass().getMethod("setBackgroundBlur", Integer.TYPE, float[].class, int[][].class);
                            method.invoke(v, Integer.valueOf(ToastStubImpl.miui_toast_blurradius), ToastStubImpl.TOAST_RADIUS, ToastStubImpl.blendModes);
                        }
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        // Reflection failures are printed and swallowed, so the toast still shows
                        // without blur.
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
