/*
 * Adds stylus handwriting support to the input method manager and corrects coordinates for windows
 * drawn at a scale. It tags EditorInfo extras with handwriting flags and reports whether a view
 * disables a given gesture type. It caches the system-wide enabled state in a
 * PropertyInvalidatedCache, which invalidateHandwritingEnabledStateCaches clears. For freeform or
 * embedded windows, getWindowInfo fills the reused mTempWindowInfo with the window origin and
 * scale. scaleCursorAnchorInfo applies that scale to cursor matrices, and unscaleGesture applies
 * its reciprocal to gesture points.
 */
package android.view.inputmethod;

import android.app.Activity;
import android.app.PropertyInvalidatedCache;
import android.app.WindowConfiguration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.IViewStub;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import miui.app.MiuiFreeFormManager;
import miui.hardware.input.InputFeature;
import miui.hardware.input.MiuiInputManager;
import miui.window.MiuiEmbeddingWindowStub;

public class InputMethodManagerStubImpl implements InputMethodManagerStub {
    /**
     * Property key shared by every cache built with it; invalidating the key makes them recompute.
     */
    public static final String CACHE_KEY_HANDWRITING_ENABLED = "cache_key.system_server.handwriting_enable_state";
    /**
     * One entry is enough because the query key is always false.
     */
    public static final int MAX_CACHE_ENTRIES = 1;
    private static final String STYLUS_HANDWRITING_SUPPORT_KEY = "com.miui.inputmethod.EditorInfo.HANDWRITING_SUPPORTED";
    private static final String STYLUS_HANDWRITING_UNDO_REDO_DISABLED_KEY = "com.miui.inputmethod.EditorInfo.UNDO_REDO_DISABLED";
    private static final String TAG = "InputMethodManagerStub";
    /**
     * Packages for which showForceDisableHandwritingSupported can return true.
     */
    private static final Set<String> sHandwritingSupportedInputMethodPkgName;
    private PropertyInvalidatedCache<Boolean, Boolean> mHandwritingEnabledPropertyInvalidatedCache;
    /**
     * Scratch object overwritten by each getWindowInfo call from scaleCursorAnchorInfo and
     * unscaleGesture.
     */
    private final WindowInfo mTempWindowInfo = new WindowInfo();

    static {
        Set<String> set = new HashSet<>();
        sHandwritingSupportedInputMethodPkgName = set;
        set.add("com.baidu.input_mi");
        set.add("com.sohu.inputmethod.sogou.xiaomi");
        set.add("com.iflytek.inputmethod.miui");
    }

    private static final class WindowInfo {
        float windowScale;
        int windowTop;
        int windowLeft;

        private WindowInfo() {
        }
    }

    /**
     * Resets info to scale 1 at origin 0,0, then copies the freeform stack bounds and scale for a
     * freeform window, or the attached activity's embedding parameters when their scale is not 1.
     * A detached view, missing stack info or missing activity keeps the reset values.
     */
    private static void getWindowInfo(View v, WindowInfo info) {
        info.windowScale = 1.0f;
        info.windowTop = 0;
        info.windowLeft = 0;
        if (!v.isAttachedToWindow()) {
            return;
        }
        if (v.getContext().getResources().getConfiguration().windowConfiguration.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_FREEFORM) {
            MiuiFreeFormManager.MiuiFreeFormStackInfo stackInfo = MiuiFreeFormManager.getFreeFormStackInfoByView(v);
            if (stackInfo == null) {
                return;
            }
            info.windowLeft = stackInfo.bounds.left;
            info.windowTop = stackInfo.bounds.top;
            info.windowScale = stackInfo.freeFormScale;
            return;
        }
        Activity attachedActivity = v.getAttachedActivity();
        if (attachedActivity == null) {
            return;
        }
        MiuiEmbeddingWindowStub.EmbeddingScaleParameter embeddingScaleParameter = attachedActivity.getEmbeddingScaleParameter();
        // Scale 1 needs no adjustment, so the bounds are not copied.
        if (embeddingScaleParameter.scale == 1.0f) {
            return;
        }
        info.windowLeft = embeddingScaleParameter.bounds.left;
        info.windowTop = embeddingScaleParameter.bounds.top;
        info.windowScale = embeddingScaleParameter.scale;
    }

    /**
     * Makes the next isHandwritingEnabled call in any cache on this key recompute instead of
     * reusing the stored value.
     */
    public static void invalidateHandwritingEnabledStateCaches() {
        PropertyInvalidatedCache.invalidateCache(CACHE_KEY_HANDWRITING_ENABLED);
    }

    /**
     * Picks the concrete gesture type and rescales every area or point its getters return about
     * the window origin; unrecognised types are left alone.
     */
    private static void scaleGesture(HandwritingGesture gesture, int windowLeft, int windowTop, float scale) {
        if (gesture instanceof SelectGesture) {
            scaleRectF(((SelectGesture) gesture).getSelectionArea(), windowLeft, windowTop, scale);
            return;
        }
        if (gesture instanceof SelectRangeGesture) {
            scaleRectF(((SelectRangeGesture) gesture).getSelectionStartArea(), windowLeft, windowTop, scale);
            scaleRectF(((SelectRangeGesture) gesture).getSelectionEndArea(), windowLeft, windowTop, scale);
            return;
        }
        if (gesture instanceof DeleteGesture) {
            scaleRectF(((DeleteGesture) gesture).getDeletionArea(), windowLeft, windowTop, scale);
            return;
        }
        if (gesture instanceof DeleteRangeGesture) {
            scaleRectF(((DeleteRangeGesture) gesture).getDeletionStartArea(), windowLeft, windowTop, scale);
            scaleRectF(((DeleteRangeGesture) gesture).getDeletionEndArea(), windowLeft, windowTop, scale);
            return;
        }
        if (gesture instanceof JoinOrSplitGesture) {
            scalePointF(((JoinOrSplitGesture) gesture).getJoinOrSplitPoint(), windowLeft, windowTop, scale);
            return;
        }
        if (gesture instanceof RemoveSpaceGesture) {
            scalePointF(((RemoveSpaceGesture) gesture).getStartPoint(), windowLeft, windowTop, scale);
            scalePointF(((RemoveSpaceGesture) gesture).getEndPoint(), windowLeft, windowTop, scale);
        } else if (gesture instanceof InsertModeGesture) {
            scalePointF(((InsertModeGesture) gesture).getInsertionPoint(), windowLeft, windowTop, scale);
        } else if (gesture instanceof InsertGesture) {
            scalePointF(((InsertGesture) gesture).getInsertionPoint(), windowLeft, windowTop, scale);
        }
    }

    /**
     * Scales about the window origin: point (300, 200) with origin (100, 100) and scale 0.5
     * becomes (200, 150).
     */
    private static void scalePointF(PointF point, int windowLeft, int windowTop, float scale) {
        point.offset(-windowLeft, -windowTop);
        point.x *= scale;
        point.y *= scale;
        point.offset(windowLeft, windowTop);
    }

    /**
     * The same origin-relative scaling for a rect; RectF.scale multiplies all four edges.
     */
    private static void scaleRectF(RectF rect, int windowLeft, int windowTop, float scale) {
        rect.offset(-windowLeft, -windowTop);
        rect.scale(scale);
        rect.offset(windowLeft, windowTop);
    }

    /**
     * The global setting, the view's force-disable flag and password input types each veto first.
     * Only then can the view's auto-handwriting flag or a non-empty set of supported gestures
     * enable handwriting.
     */
    private boolean supportHandwriting(View view, EditorInfo editorInfo) {
        if (!isHandwritingEnabled()) {
            return false;
        }
        if (view.isForceDisableHandwriting()) {
            return false;
        }
        if (IViewStub.isAnyPasswordInputType(editorInfo.inputType)) {
            return false;
        }
        if (view.isAutoHandwritingEnabled()) {
            return true;
        }
        return !editorInfo.getSupportedHandwritingGestures().isEmpty();
    }

    /**
     * Does nothing unless native handwriting is supported. Extras are created when null so both
     * keys can be written. The undo-redo key is written only as true, never as false.
     */
    public void appendHandwritingInfo(View view, EditorInfo editorInfo) {
        if (!InputFeature.supportNativeHandwriting()) {
            return;
        }
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        editorInfo.extras.putBoolean(STYLUS_HANDWRITING_SUPPORT_KEY, supportHandwriting(view, editorInfo));
        if (view.isDisableUndoRedo()) {
            editorInfo.extras.putBoolean(STYLUS_HANDWRITING_UNDO_REDO_DISABLED_KEY, true);
        }
    }

    /**
     * Checks only the view's force-disable flag, not the global setting.
     */
    public boolean canStartHandwriting(View servedView) {
        boolean handwritingSupported = !servedView.isForceDisableHandwriting();
        Log.i(TAG, "[IMM] request start handwriting, supported = " + handwritingSupported);
        return handwritingSupported;
    }

    /**
     * Reports true without the handwriting feature. Otherwise it queries the cache, which is
     * created lazily under this object's lock on the first call.
     */
    @Override // android.view.inputmethod.InputMethodManagerStub
    public boolean isHandwritingEnabled() {
        if (!InputFeature.supportHandwriting()) {
            return true;
        }
        boolean result;
        synchronized (this) {
            if (this.mHandwritingEnabledPropertyInvalidatedCache == null) {
                this.mHandwritingEnabledPropertyInvalidatedCache = new PropertyInvalidatedCache<Boolean, Boolean>(MAX_CACHE_ENTRIES, CACHE_KEY_HANDWRITING_ENABLED) {
                    @Override // android.app.PropertyInvalidatedCache
                    public Boolean recompute(Boolean query) {
                        // Treats handwriting as enabled when MiuiInputManager is unavailable.
                        MiuiInputManager im = MiuiInputManager.getInstance();
                        if (im == null) {
                            return true;
                        }
                        return Boolean.valueOf(im.isHandwritingEnabled());
                    }
                };
            }
            // recompute ignores its key, so the fixed false key keeps a single cache entry.
            result = this.mHandwritingEnabledPropertyInvalidatedCache.query(false).booleanValue();
        }
        return result;
    }

    /**
     * Returns true when the view has disabled this gesture's type. Four types and InsertGesture
     * require every bit of their constant, while JoinOrSplit, RemoveSpace and InsertMode require
     * any bit; these type constants are single-bit flags, so both tests agree. A gesture whose bit
     * is clear falls through to return false.
     */
    public boolean needInterceptGesture(HandwritingGesture gesture, View view) {
        if (view == null) {
            return false;
        }
        int gestures = view.getDisabledGestures();
        if (gestures == 0) {
            return false;
        }
        if (!(gesture instanceof SelectGesture) || (gestures & HandwritingGesture.GESTURE_TYPE_SELECT) != HandwritingGesture.GESTURE_TYPE_SELECT) {
            if (!(gesture instanceof SelectRangeGesture) || (gestures & HandwritingGesture.GESTURE_TYPE_SELECT_RANGE) != HandwritingGesture.GESTURE_TYPE_SELECT_RANGE) {
                if (!(gesture instanceof DeleteGesture) || (gestures & HandwritingGesture.GESTURE_TYPE_DELETE) != HandwritingGesture.GESTURE_TYPE_DELETE) {
                    if (!(gesture instanceof DeleteRangeGesture) || (gestures & HandwritingGesture.GESTURE_TYPE_DELETE_RANGE) != HandwritingGesture.GESTURE_TYPE_DELETE_RANGE) {
                        if (gesture instanceof JoinOrSplitGesture) {
                            if ((gestures & HandwritingGesture.GESTURE_TYPE_JOIN_OR_SPLIT) == 0) {
                                return false;
                            }
                        } else if (gesture instanceof RemoveSpaceGesture) {
                            if ((gestures & HandwritingGesture.GESTURE_TYPE_REMOVE_SPACE) == 0) {
                                return false;
                            }
                        } else if (gesture instanceof InsertModeGesture) {
                            if ((gestures & HandwritingGesture.GESTURE_TYPE_INSERT_MODE) == 0) {
                                return false;
                            }
                        } else if (!(gesture instanceof InsertGesture) || (gestures & HandwritingGesture.GESTURE_TYPE_INSERT) != HandwritingGesture.GESTURE_TYPE_INSERT) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Scales the cursor matrix array about the window origin. Example: scale 0.5, window left 100,
     * translate x 300 gives round(200 × 0.5) + 100 = 200, and scale x 1 becomes 0.5.
     */
    public void scaleCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo, View servedView) {
        getWindowInfo(servedView, this.mTempWindowInfo);
        float windowScale = this.mTempWindowInfo.windowScale;
        if (windowScale == 1.0f) {
            return;
        }
        int windowLeft = this.mTempWindowInfo.windowLeft;
        int windowTop = this.mTempWindowInfo.windowTop;
        float[] values = cursorAnchorInfo.getMatrixValues();
        values[Matrix.MSCALE_X] = values[Matrix.MSCALE_X] * windowScale;
        values[Matrix.MSCALE_Y] = values[Matrix.MSCALE_Y] * windowScale;
        values[Matrix.MTRANS_X] = Math.round((values[Matrix.MTRANS_X] - windowLeft) * windowScale) + windowLeft;
        values[Matrix.MTRANS_Y] = Math.round((values[Matrix.MTRANS_Y] - windowTop) * windowScale) + windowTop;
    }

    /**
     * Returns false when native handwriting is supported; otherwise returns true only for a
     * package in the fixed set.
     */
    public boolean showForceDisableHandwritingSupported(InputMethodInfo imi) {
        if (InputFeature.supportNativeHandwriting()) {
            return false;
        }
        return sHandwritingSupportedInputMethodPkgName.contains(imi.getPackageName());
    }

    /**
     * Applies the reciprocal scale, so a gesture in a window at scale 0.5 is scaled by 2 about the
     * window origin. A null view or an unscaled window leaves the gesture as it is.
     */
    public void unscaleGesture(HandwritingGesture gesture, View servedView) {
        if (servedView == null) {
            return;
        }
        getWindowInfo(servedView, this.mTempWindowInfo);
        float windowScale = this.mTempWindowInfo.windowScale;
        if (windowScale == 1.0f) {
            return;
        }
        scaleGesture(gesture, this.mTempWindowInfo.windowLeft, this.mTempWindowInfo.windowTop, 1.0f / windowScale);
    }
}
