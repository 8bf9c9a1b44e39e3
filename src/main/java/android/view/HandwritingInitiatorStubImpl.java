/*
 * Applies per-page handwriting settings to views as they attach. When a touch hits no handwritable
 * view, it looks for one whose configured expand views contain the touch point. Settings are
 * fetched once from the handwriting manager, keyed by the activity class name found for the first
 * view passed, and cached in mHandwritingPageConfig for all later calls. Views are matched to
 * config entries by resource id and simple class name, each accepting "*" as a wildcard. init must
 * run before onViewAttachedToWindow, which calls back into the stored initiator.
 */
package android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.Slog;
import android.view.inputmethod.InputMethodManagerStub;

import com.android.internal.policy.DecorView;
import com.android.internal.policy.DecorViewStub;
import com.android.internal.policy.PhoneWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import miui.hardware.input.InputFeature;
import miui.hardware.input.handwriting.MiuiHandwritingManager;
import miui.hardware.input.handwriting.config.HandwritingDisabledGestureConfig;
import miui.hardware.input.handwriting.config.HandwritingDisabledUndoRedoConfig;
import miui.hardware.input.handwriting.config.HandwritingEnabledViewConfig;
import miui.hardware.input.handwriting.config.HandwritingExpandViewConfig;
import miui.hardware.input.handwriting.config.HandwritingExpandViewInfo;
import miui.hardware.input.handwriting.config.HandwritingPageConfig;

public class HandwritingInitiatorStubImpl extends HandwritingInitiatorStub {

    private static final String TAG = "MiuiHandwritingConfig";

    private HandwritingInitiator mHandwritingInitiator;
    private HandwritingPageConfig mHandwritingPageConfig;

    /**
     * Scratch objects reused by isInHandwritingAreaMiui so a hit test allocates no rect, region or
     * matrix; their contents matter only within one call.
     */
    private final RectF mTempRectF = new RectF();
    private final Region mTempRegion = new Region();
    private final Matrix mTempMatrix;

    public HandwritingInitiatorStubImpl() {
        mTempMatrix = new Matrix();
    }

    /**
     * Fetches only when nothing is cached, so the first view seen decides the activity name used
     * for every later view.
     */
    private void ensureConfigInitialized(View view) {
        if (mHandwritingPageConfig == null) {
            mHandwritingPageConfig =
                    MiuiHandwritingManager.getInstance().getPageConfig(getActivityName(view));
        }
    }

    /**
     * Unwraps the context chain until an Activity appears, returning an empty string when the
     * chain ends or repeats without one. For a DecorView, the private window field is read by
     * reflection to start from the window's context; if that fails, the view's own context is
     * kept.
     */
    private static String getActivityName(View view) {
        Context context = view.getContext();
        if (view instanceof DecorView) {
            try {
                Field field = DecorView.class.getDeclaredField("mWindow");
                field.setAccessible(true);
                context =
                        DecorViewStub.getInstance()
                                .getWindowContext((PhoneWindow) field.get(view));
            } catch (Exception e) {
                Slog.i(TAG, e.getMessage(), e);
            }
        }
        // To avoid a cycle calling
        Set<Context> visitedContext = new HashSet<>();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getClass().getName();
            }
            if (visitedContext.contains(context)) {
                Slog.i(TAG, "cycle when get activity name for " + context);
                break;
            }
            visitedContext.add(context);
            context = ((ContextWrapper) context).getBaseContext();
        }
        return "";
    }

    /**
     * Collects sibling views that extend the handwriting area of view. For each expand config
     * matching view, every info climbs getLevel() ancestors above the direct parent, so level 0
     * uses the parent and level 2 the great-grandparent. It then takes the first child of that
     * ancestor matching the info. A climb that leaves the tree or ends at a non-ViewGroup adds
     * nothing, and the list may repeat a view or include view itself.
     */
    private List<View> getExpandViewList(View view) {
        if (view == null) {
            return Collections.emptyList();
        }
        List<View> expandViewList = new ArrayList<>();
        ensureConfigInitialized(view);
        Set<HandwritingExpandViewConfig> expandConfigs = mHandwritingPageConfig.getExpandConfigs();
        if (expandConfigs.isEmpty()) {
            return expandViewList;
        }
        for (HandwritingExpandViewConfig config : expandConfigs) {
            if (!matchView(config, view)) {
                continue;
            }
            for (HandwritingExpandViewInfo info : config.getExpandViewConfigs()) {
                ViewParent parent = view.getParent();
                if (parent == null) {
                    continue;
                }
                int level = 0;
                while (level < info.getLevel() && parent != null) {
                    parent = parent.getParent();
                    level++;
                }
                if (parent instanceof ViewGroup) {
                    ViewGroup parentGroup = (ViewGroup) parent;
                    for (int i = 0; i < parentGroup.getChildCount(); i++) {
                        View child = parentGroup.getChildAt(i);
                        if (matchView(info, child)) {
                            expandViewList.add(child);
                            // Only the first matching sibling is taken.
                            break;
                        }
                    }
                }
            }
        }
        return expandViewList;
    }

    /**
     * Configured ids are compared with the exact text ViewDebug.resolveId produces for the view's
     * id.
     */
    private static String getIdResourceName(View view) {
        return ViewDebug.resolveId(view.getContext(), view.getId()).toString();
    }

    /**
     * First checks the point against the area widened by the handwritable target's bounds offsets.
     * Then, when view has a parent, the parent clips view's bounds to its hittable region and
     * supplies the inverse matrix into view-local coordinates. A view with no parent passes on the
     * first check alone.
     */
    private boolean isInHandwritingAreaMiui(
            Rect handwritingArea,
            float x,
            float y,
            View targetView,
            boolean isHovering,
            View view) {
        if (handwritingArea == null) {
            return false;
        }
        if (!HandwritingInitiator.contains(
                handwritingArea,
                x,
                y,
                targetView.getHandwritingBoundsOffsetLeft(),
                targetView.getHandwritingBoundsOffsetTop(),
                targetView.getHandwritingBoundsOffsetRight(),
                targetView.getHandwritingBoundsOffsetBottom())) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (parent == null) {
            return true;
        }
        Region shiftedRegion = mTempRegion;
        mTempRegion.set(0, 0, view.getWidth(), view.getHeight());
        Matrix inverseMatrix = mTempMatrix;
        mTempMatrix.reset();
        // False means no part of view is hittable through its ancestors, so the point cannot land
        // on it.
        if (!parent.getChildLocalHitRegion(view, shiftedRegion, inverseMatrix, isHovering)) {
            return false;
        }
        // Widening the area by an offset on one side equals widening the point by it on the other,
        // so the left edge subtracts the right offset. Example: all offsets 0 at (100, 50) give a
        // zero-size rectangle, widened below to (100, 50, 101, 51).
        float left = x - targetView.getHandwritingBoundsOffsetRight();
        float top = y - targetView.getHandwritingBoundsOffsetBottom();
        float right = x + targetView.getHandwritingBoundsOffsetLeft();
        float bottom = y + targetView.getHandwritingBoundsOffsetTop();
        // Ensure the area is at least 1x1
        right = Math.max(right, left + 1);
        bottom = Math.max(bottom, top + 1);
        RectF rectF = mTempRectF;
        mTempRectF.set(left, top, right, bottom);
        // Moves the probe into view-local coordinates to intersect it with the hit region; op
        // returns true when the intersection is non-empty.
        inverseMatrix.mapRect(rectF);
        return shiftedRegion.op(
                Math.round(rectF.left),
                Math.round(rectF.top),
                Math.round(rectF.right),
                Math.round(rectF.bottom),
                Region.Op.INTERSECT);
    }

    /**
     * Uses the simple class name, so config entries ignore the package.
     */
    private static boolean matchClassName(View view, String className) {
        if ("*".equals(className)) {
            return true;
        }
        return TextUtils.equals(view.getClass().getSimpleName(), className);
    }

    private static boolean matchId(View view, String id) {
        if ("*".equals(id)) {
            return true;
        }
        return TextUtils.equals(getIdResourceName(view), id);
    }

    /**
     * This overload and the four after it apply the same rule to each config type: both the id and
     * the class name must match.
     */
    private static boolean matchView(HandwritingDisabledGestureConfig config, View view) {
        return matchId(view, config.getId()) && matchClassName(view, config.getClassName());
    }

    private static boolean matchView(HandwritingDisabledUndoRedoConfig config, View view) {
        return matchId(view, config.getId()) && matchClassName(view, config.getClassName());
    }

    private static boolean matchView(HandwritingEnabledViewConfig config, View view) {
        return matchId(view, config.getId()) && matchClassName(view, config.getClassName());
    }

    private static boolean matchView(HandwritingExpandViewConfig config, View view) {
        return matchId(view, config.getId()) && matchClassName(view, config.getClassName());
    }

    private static boolean matchView(HandwritingExpandViewInfo info, View view) {
        return matchId(view, info.getId()) && matchClassName(view, info.getClassName());
    }

    /**
     * A hit view is returned as is. Otherwise, when native handwriting is supported, it picks a
     * handwritable view that may trigger handwriting and whose expand views contain the point. The
     * score is the distance from the point to that view's own handwriting area: 0 returns at once,
     * else the smallest wins, the earliest on ties. Null comes back when nothing qualifies.
     */
    View getBestCandidateViewAfterExpand(
            View hitView,
            float x,
            float y,
            boolean isHovering,
            List<HandwritingInitiator.HandwritableViewInfo> handwritableInfos) {
        if (hitView != null) {
            return hitView;
        }
        if (!InputFeature.supportNativeHandwriting()) {
            return null;
        }
        // Always null here, since a non-null hit view was returned above.
        View candidateView = hitView;
        float bestScore = Float.MAX_VALUE;
        for (HandwritingInitiator.HandwritableViewInfo viewInfo : handwritableInfos) {
            View view = viewInfo.getView();
            List<View> expandViewList = getExpandViewList(view);
            if (expandViewList.isEmpty()) {
                continue;
            }
            boolean shouldBreak = false;
            // Overwritten by getViewHandwritingArea for each expand view tried, then replaced by
            // the handwritable view's own area once one matches; that area is what the score
            // measures.
            Rect handwritingArea = new Rect();
            for (View v : expandViewList) {
                if (HandwritingInitiator.getViewHandwritingArea(v, handwritingArea)
                        && isInHandwritingAreaMiui(
                                handwritingArea, x, y, view, isHovering, v)
                        && HandwritingInitiator
                                .shouldTriggerHandwritingOrShowUnavailableMessageForView(view)) {
                    shouldBreak = true;
                    handwritingArea = viewInfo.getHandwritingArea();
                    break;
                }
            }
            if (!shouldBreak) {
                continue;
            }
            float score = HandwritingInitiator.distance(handwritingArea, x, y);
            if (score == 0) {
                return view;
            }
            if (score < bestScore) {
                bestScore = score;
                candidateView = view;
            }
        }
        return candidateView;
    }

    void init(HandwritingInitiator initiator) {
        mHandwritingInitiator = initiator;
    }

    boolean isHandwritingEnabled() {
        return InputMethodManagerStub.getInstance().isHandwritingEnabled();
    }

    /** Apply configuration to the view when attached to window. */
    void onViewAttachedToWindow(View view) {
        if (!InputFeature.supportNativeHandwriting()) {
            return;
        }
        ensureConfigInitialized(view);
        // Enabled configuration
        for (HandwritingEnabledViewConfig config : mHandwritingPageConfig.getEnabledConfigs()) {
            // When several enabled configs match, the last one's setting wins. Forcing handwriting
            // off accompanies disabling auto handwriting, and the initiator's areas for the view
            // are then refreshed.
            if (matchView(config, view)) {
                boolean autoHandwritingEnabled = config.isAutoHandwritingEnabled();
                view.setAutoHandwritingEnabled(autoHandwritingEnabled);
                view.setForceDisableHandwriting(!autoHandwritingEnabled);
                if (!autoHandwritingEnabled) {
                    mHandwritingInitiator.updateHandwritingAreasForView(view);
                }
            }
        }
        // Disabled gesture configuration
        for (HandwritingDisabledGestureConfig config :
                mHandwritingPageConfig.getDisabledGestureConfigs()) {
            // A later matching config replaces the gestures set by an earlier one.
            if (matchView(config, view)) {
                view.setDisabledGestures(config.getDisabledGestures());
            }
        }
        // Disabled undo redo configuration
        for (HandwritingDisabledUndoRedoConfig config :
                mHandwritingPageConfig.getDisabledUndoRedoConfigs()) {
            // Only ever switched on here; a view matching no config keeps its existing value.
            if (matchView(config, view)) {
                view.setDisableUndoRedo(true);
            }
        }
    }
}
