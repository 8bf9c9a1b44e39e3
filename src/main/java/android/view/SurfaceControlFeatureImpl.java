/*
 * Provides blur, reparent, layer stack and color entry points for SurfaceControl that change no
 * surface state. The transaction methods return the given transaction unchanged. setBlur,
 * setLayerStack and setColor first call SurfaceControl's checkNotReleased through reflection, and
 * three methods log that the operation is unimplemented.
 */
package android.view;

import android.util.Slog;

import miui.util.ReflectionUtils;

public class SurfaceControlFeatureImpl {
    private static final String TAG = "SurfaceControlFeatureImpl";

    public SurfaceControl.Transaction setBlur(SurfaceControl.Transaction t, SurfaceControl sc, boolean blur) {
        checkNotReleased(sc);


        Slog.d(TAG, "Unimplement setBlur in Android S.");

        // The caller's transaction is returned untouched, so chained calls keep working.
        return t;
    }

    /**
     * Unlike setBlur, this method and setBlurMode skip the release check and do not log.
     */
    public SurfaceControl.Transaction setBlurRatio(SurfaceControl.Transaction t, SurfaceControl sc, float blurRatio) {
        return t;
    }

    public SurfaceControl.Transaction setBlurMode(SurfaceControl.Transaction t, SurfaceControl sc, int blurMode) {
        return t;
    }

    /**
     * 未实现，仅打印日志
     */
    public void reparent(SurfaceControl sc, SurfaceControl newParent) {
        // The log call runs while holding the SurfaceControl class lock.
        synchronized (SurfaceControl.class) {
            Slog.d(TAG, "Unimplement reparent in Android S.");
        }
    }

    /**
     * 未实现，仅检查 Surface 是否已释放并打印日志
     */
    public void setLayerStack(SurfaceControl sc, int layerStack) {
        checkNotReleased(sc);

        synchronized (SurfaceControl.class) {
            Slog.d(TAG, "Unimplement setLayerStack in Android S.");
        }
    }

    /**
     * 未实现，仅检查 Surface 是否已释放并打印日志
     */
    public void setColor(SurfaceControl sc, float[] colors) {
        checkNotReleased(sc);

        synchronized (SurfaceControl.class) {
            Slog.d(TAG, "Unimplement setColor in Android S.");
        }
    }

    /**
     * 通过反射调用 SurfaceControl 内部的 checkNotReleased 方法
     *
     * @param sc  待检查的 SurfaceControl
     */
    public void checkNotReleased(SurfaceControl sc) {
        // The method is looked up by name through ReflectionUtils, with Void.class as the expected
        // return type.
        ReflectionUtils.tryCallMethod(sc, "checkNotReleased", Void.class);
    }
}
