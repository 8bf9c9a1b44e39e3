/*
 * Connects an EditText to handwriting gestures that the input method sends as private commands.
 * The outer class forwards its three hooks to a helper built in init, which must run before the
 * other two. For each gesture event, the helper maps the reported screen point into the view's
 * local coordinates and extends a smoothed Path keyed by gesture id. It then intersects that path
 * with per-line rectangles to grow a character range. Move events highlight or select that range;
 * up events delete it, select it or place the cursor, and the helper writes its results into the
 * same bundle and sends it back to the input method.
 */
package android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import com.miui.base.annotations.MiuiStubHead;

import java.util.ArrayList;
import java.util.List;

/**
 * This hooked class supports handwriting.
 */
@MiuiStubHead(manifestName = "android.widget.EditTextStub$$")
public class EditTextStubImpl extends EditTextStub {

    private static final boolean DEBUG = true;

    private static final String TAG = EditTextStubImpl.class.getSimpleName();

    /**
     * Null until init runs; both other overrides dereference it, so calling either of them first
     * throws NullPointerException.
     */
    private MiuiHandwritingEditTextHelper mMiuiHandwritingEditTextHelper;

    /**
     * @hide
     */
    @Override
    public void afterPerformAccessibilityActionClick(Bundle arguments) {
        mMiuiHandwritingEditTextHelper.afterPerformAccessibilityActionClick(arguments);
    }

    /**
     * @hide
     */
    @Override
    public void init(Context context, EditText editText) {
        // Each call replaces the helper and discards any gesture state held by the previous one.
        mMiuiHandwritingEditTextHelper = new EditTextStubImpl.MiuiHandwritingEditTextHelper(context, editText);
    }

    /**
     * @hide
     */
    @Override
    public boolean needInterceptPrivateCommand(String action, Bundle data) {
        // The answer comes from the helper's needInterceptPrivateCommand, and any gesture
        // processing happens during this call.
        return mMiuiHandwritingEditTextHelper.needInterceptPrivateCommand(action, data);
    }

    /**
     * Helper class for handwriting supported editText.
     */
    static class MiuiHandwritingEditTextHelper {
        /**
         * Gesture action type that indicate current operation type should be select one or a interval of string.
         */
        private static final int TYPE_SELECT_CIRCLE = 2;
        /**
         * Gesture type codes read from GESTURE_KEY_GESTURE_TYPE; isEraserType, isSelectType and
         * isInsertType group them, and mLastGestureType only ever holds TYPE_UNKNOWN,
         * TYPE_ERASER_RECT or TYPE_SELECT_CIRCLE.
         */
        private static final int TYPE_ERASER_RECT = 1;
        /**
         * Gesture action type that indicate current operation type is insert a space for the specifying text cursor position.
         */
        private static final int TYPE_INSERT_SPACE_LINE_DOWN = 3;
        /**
         * Gesture action type that indicate current operation type is insert a space for the specifying text cursor position.
         */
        private static final int TYPE_INSERT_SPACE_LINE_UP = 4;
        /**
         * These are the two vertical text-insert types; through isVInsertType, only they report a
         * cursor rectangle back.
         */
        private static final int TYPE_INSERT_TEXT_LINE_DOWN = 5;
        private static final int TYPE_INSERT_TEXT_LINE_UP = 6;
        /**
         * Gesture action type that indicate current operation type should be creating a new line for the specifying text cursor position.
         */
        private static final int TYPE_KEY_ENTER = 7;
        /**
         * Belongs to no type group, so an up event of this type acts only through
         * mLastGestureType.
         */
        private static final int TYPE_KEY_TAB = 8;
        private static final int TYPE_SELECT_RECT = 9;
        private static final int TYPE_SELECT_CURVE = 10;
        private static final int TYPE_SELECT_LINE = 11;
        /**
         * Used for initialize, idle, or something else.
         */
        private static final int TYPE_UNKNOWN = 0;
        /**
         * Values of BUNDLE_CUSTOM_TYPE: 1 routes the bundle through the path-based gesture
         * handling, and 2 through the eraser handling, which receives a ready character range.
         */
        private static final int BUNDLE_CUSTOM_TYPE_GESTURE = 1;
        private static final int BUNDLE_CUSTOM_TYPE_ERASER = 2;

        /**
         * Background colour of the span that marks text an eraser gesture is about to delete.
         */
        private static final int DELETE_BACKGROUND_COLOR = Color.parseColor("#E6E6E6");

        /**
         * Key of the click point, in screen coordinates, read by
         * afterPerformAccessibilityActionClick.
         */
        private static final String ACCESSIBILITY_ACTION_CLICK_POINT = "ACCESSIBILITY_ACTION_CLICK_POINT";

        /**
         * Only commands with the IME action are handled; results go back to the input method under
         * the APP action.
         */
        private static final String ACTION_PRIVATE_COMMAND_IME = "ACTION_PRIVATE_COMMAND_IME";
        private static final String ACTION_PRIVATE_COMMAND_APP = "ACTION_PRIVATE_COMMAND_APP";

        private static final String BUNDLE_CUSTOM_TYPE = "BUNDLE_CUSTOM_TYPE";

        /**
         * Bundle keys shared with the input method; the RESULT keys are written here, and the
         * others are read.
         */
        private static final String GESTURE_KEY_EVENT_TYPE = "GESTURE_KEY_EVENT_TYPE";
        private static final String GESTURE_KEY_GESTURE_TYPE = "GESTURE_KEY_GESTURE_TYPE";
        private static final String GESTURE_KEY_RAW_POINT = "GESTURE_KEY_RAW_POINT";
        /**
         * POSITIVE_POINT is read only by getSelection for non-Enter insert types, while RAW_POINT
         * feeds the gesture path.
         */
        private static final String GESTURE_KEY_POSITIVE_POINT = "GESTURE_KEY_POSITIVE_POINT";
        private static final String GESTURE_KEY_ID = "GESTURE_KEY_ID";
        private static final String GESTURE_KEY_WINDOW_SCALE = "GESTURE_KEY_WINDOW_SCALE";
        private static final String GESTURE_KEY_WINDOW_RECT = "GESTURE_KEY_WINDOW_RECT";
        private static final String GESTURE_KEY_RESULT_STATUS = "GESTURE_KEY_RESULT_STATUS";
        private static final String GESTURE_KEY_RESULT_CURSOR = "GESTURE_KEY_RESULT_CURSOR";
        private static final String GESTURE_KEY_SELECT_START = "GESTURE_KEY_SELECT_START";
        private static final String GESTURE_KEY_SELECT_END = "GESTURE_KEY_SELECT_END";

        private static final String GESTURE_TYPE_ACCESSIBILITY_TYPE = "GESTURE_TYPE_ACCESSIBILITY_TYPE";

        /**
         * The cut bounds must stay within (1 - this) of the line height around the line's top and bottom.
         */
        private static final float SELECT_THRESHOLD = 0.67F;

        /**
         * Latches the mode chosen by a move event, so later events of the same gesture keep
         * erasing or selecting even if the reported type changes.
         */
        private int mLastGestureType;
        /**
         * Bundles carrying this id extend the current path; any other id starts a new gesture and
         * resets the per-gesture state.
         */
        private long mLastGestureId;
        /**
         * Previous point in local coordinates, used as the control point of the next curve
         * segment.
         */
        private PointF mPrePointF;
        /**
         * Stroke in the EditText's local, unscaled coordinates, the same space as mLineRectFs.
         */
        private Path mGesturePath;
        /**
         * Recomputed after every appended point; checkIntersect compares it against the line
         * rectangles.
         */
        private RectF mGesturePathBounds;
        private final EditText mEditText;
        private final InputMethodManager mInputMethodManager;
        /**
         * A single shared span object, so each setSpan moves it instead of stacking further spans.
         */
        private BackgroundColorSpan mGraySpan;
        /**
         * Character range covered by the gesture so far, or -1 when nothing was hit. It only
         * widens, by minimum start and maximum end, until resetStatus clears it.
         */
        private int mGestureSelectionStart;
        private int mGestureSelectionEnd;
        /**
         * Selection captured at gesture start and restored by resetStatus.
         */
        private int mBeforeGestureSelectionStart;
        private int mBeforeGestureSelectionEnd;
        /**
         * One rectangle per layout line, from ascent to baseline, in local coordinates after
         * padding and scroll; rebuilt at each gesture start.
         */
        private List<RectF> mLineRectFs;
        /**
         * Scratch objects reused across events, all created together in isCanCheckIntersect.
         */
        private Rect mCutResultRect;
        private RectF mCutResultRectF;
        private Region mCutTempRegion;
        private Region mCutRegion;
        private TextPaint mTextPaint;
        /**
         * Line rectangles whose box overlaps the gesture bounds, kept in top-to-bottom layout
         * order.
         */
        private List<RectF> mCanIntersectRectFs;
        /**
         * Reply list sent under GESTURE_KEY_RESULT_TEXT_RECT: first the gesture bounds, then each
         * line rectangle. All entries are converted to screen coordinates, but only when lines
         * exist.
         */
        private final ArrayList<RectF> mTextRectFOnScreen;

        /**
         * Screen position of the EditText, refreshed at gesture start and on accessibility clicks;
         * offsetPointF subtracts it.
         */
        private int[] mLocationInScreen;
        /**
         * Product of scaleX and scaleY over the view and its View ancestors.
         */
        private float[] mEditTextScale;
        /**
         * Starts false for each gesture. resetStatus sets it once the stroke reaches more than one
         * line, which turns on the isCanSelect filter and lets inserts proceed without a hit
         * range.
         */
        private boolean mIsMultiLine = false;

        /**
         * Only the reply list is created here; the path, line boxes and scratch objects are
         * created when the first gesture arrives.
         */
        public MiuiHandwritingEditTextHelper(Context context, EditText editText) {
            mEditText = editText;
            mInputMethodManager = context.getSystemService(InputMethodManager.class);
            mTextRectFOnScreen = new ArrayList<>();
        }

        /**
         * Intersects the whole current path with the candidate lines and merges the covered
         * character range into the gesture range. It runs on every gesture event, so the range
         * reflects the full stroke so far.
         */
        private void checkIntersect() {
            if (!isCanCheckIntersect()) {
                return;
            }

            computeAllCanIntersectRectF();
            if (mCanIntersectRectFs.size() == 0) {
                return;
            }

            // Keeps the first two and last two candidates: with seven lines, indices 2 to 4 are
            // dropped, leaving 0, 1, 5 and 6. Lines in between still fall inside the merged range,
            // because start is a minimum and end a maximum.
            if (mCanIntersectRectFs.size() > 4) {
                mCanIntersectRectFs.subList(2, mCanIntersectRectFs.size() - 2).clear();
            }

            // The first time a single-line gesture spans two lines, the earlier selection is
            // undone and the range cleared. From then on the gesture is in multi-line mode, so
            // this happens once per gesture.
            if(!mIsMultiLine && mCanIntersectRectFs.size() > 1) {
                resetStatus();
            }

            // Shifts the path and its bounds so the topmost candidate line starts at y = 0. The
            // matching offset after the loop undoes this, which is required because later points
            // are appended in unshifted coordinates.
            final float lineMetricsTop = mCanIntersectRectFs.get(0).top;
            mGesturePath.offset(0, -lineMetricsTop);
            mGesturePathBounds.offset(0, -lineMetricsTop);

            int selectionStart = -1;
            int selectionEnd = -1;
            for (RectF textRectF : mCanIntersectRectFs) {
                // The clip rectangle is the line box in the shifted space, truncated to whole
                // pixels as Region requires.
                mCutTempRegion.set((int) textRectF.left, (int) (textRectF.top - lineMetricsTop),
                        (int) textRectF.right, (int) (textRectF.bottom - lineMetricsTop));

                // setPath keeps the part of the stroke inside the line box and returns false when
                // that part is empty.
                boolean cut = mCutRegion.setPath(mGesturePath, mCutTempRegion);
                if (!cut) {
                    continue;
                }

                // Bounds of the clipped stroke, shifted back into local coordinates.
                mCutRegion.getBounds(mCutResultRect);
                mCutResultRect.top += lineMetricsTop;
                mCutResultRect.bottom += lineMetricsTop;
                mCutResultRectF.set(mCutResultRect);
                // In multi-line mode a line counts only if the stroke covers most of its height,
                // so a stroke that merely grazes a neighbouring line does not select it.
                if (mIsMultiLine && !isCanSelect(mCutResultRectF, textRectF)) {
                    continue;
                }
                // Offsets at the left and right edges of the covered part, probed at its vertical
                // middle.
                int mCutStartOffset = mEditText.getOffsetForPosition(mCutResultRectF.left,
                        (mCutResultRectF.top + mCutResultRectF.bottom) / 2F);
                int mCutEndOffset = mEditText.getOffsetForPosition(mCutResultRectF.right,
                        (mCutResultRectF.top + mCutResultRectF.bottom) / 2F);

                // May move the end to the line end when the stroke passes the middle of the line's
                // last character.
                int process = processLastChar(textRectF, mCutResultRectF, mCutEndOffset);
                Log.d(TAG, "x: " + mCutResultRectF.right + ", y:" + (mCutResultRectF.top + mCutResultRectF.bottom) / 2F);
                if (selectionStart == -1) {
                    selectionStart = mCutStartOffset;
                } else {
                    selectionStart = Math.min(selectionStart, mCutStartOffset);
                }

                selectionEnd = Math.max(selectionEnd, process);
            }

            mGesturePath.offset(0, lineMetricsTop);
            mGesturePathBounds.offset(0, lineMetricsTop);

            checkIntersectFinish(selectionStart, selectionEnd);
        }

        /**
         * Drops an empty or inverted result, then widens the gesture range and clamps its end to
         * the text length. For example, range 3..8 merged with 5..12 on ten characters becomes
         * 3..10.
         */
        private void checkIntersectFinish(int start, int end) {
            Log.d(TAG, "Check intersect finish, start = " + start + ", end = " + end);
            if (start > end || start == -1) {
                return;
            }
            if (mGestureSelectionStart == -1) {
                mGestureSelectionStart = start;
            } else {
                mGestureSelectionStart = Math.min(start, mGestureSelectionStart);
            }
            mGestureSelectionEnd = Math.max(end, mGestureSelectionEnd);

            mGestureSelectionEnd = Math.min(mEditText.length(), mGestureSelectionEnd);
            Log.d(TAG, "mGestureSelectionStart = " + mGestureSelectionStart + ", mGestureSelectionEnd = " + mGestureSelectionEnd
                    + ", mEditText.length() = " + mEditText.length());
        }

        /**
         * Removes every BackgroundColorSpan over the whole text, including spans not created by
         * this helper.
         */
        private void clearGestureSpan() {
            Editable editableText = mEditText.getEditableText();
            int textLength = mEditText.getEditableText().length();
            BackgroundColorSpan[] mSpans = editableText.getSpans(0, textLength, BackgroundColorSpan.class);

            for (BackgroundColorSpan span : mSpans) {
                mEditText.getEditableText().removeSpan(span);
            }
        }

        /**
         * A bounding-box test only; the exact stroke shape is checked later with regions. Layout
         * order is kept, so index 0 is the topmost line.
         */
        private void computeAllCanIntersectRectF() {
            mCanIntersectRectFs.clear();
            for (RectF rect : mLineRectFs) {
                if (!RectF.intersects(mGesturePathBounds, rect)) {
                    continue;
                }
                mCanIntersectRectFs.add(rect);
            }
        }

        /**
         * An independent copy, so converting to screen coordinates leaves mLineRectFs in local
         * coordinates.
         */
        private static RectF copyRectF(RectF src) {
            RectF dst = new RectF();
            dst.top = src.top;
            dst.bottom = src.bottom;
            dst.left = src.left;
            dst.right = src.right;
            return dst;
        }

        private void createGraySpanIfNeeded() {
            if (mGraySpan != null) {
                return;
            }
            mGraySpan = new BackgroundColorSpan(DELETE_BACKGROUND_COLOR);
        }

        /**
         * Readable names for log output; unrecognised codes print as their number.
         */
        private static String gestureTypeToString(int type) {
            switch (type) {
                case TYPE_UNKNOWN:
                    return "TYPE_UNKNOWN";
                case TYPE_ERASER_RECT:
                    return "TYPE_ERASER_RECT";
                case TYPE_SELECT_CIRCLE:
                    return "TYPE_SELECT_CIRCLE";
                case TYPE_INSERT_SPACE_LINE_DOWN:
                    return "TYPE_INSERT_SPACE_LINE_DOWN";
                case TYPE_INSERT_SPACE_LINE_UP:
                    return "TYPE_INSERT_SPACE_LINE_UP";
                case TYPE_INSERT_TEXT_LINE_DOWN:
                    return "TYPE_INSERT_TEXT_LINE_DOWN";
                case TYPE_INSERT_TEXT_LINE_UP:
                    return "TYPE_INSERT_TEXT_LINE_UP";
                case TYPE_KEY_ENTER:
                    return "TYPE_KEY_ENTER";
                case TYPE_KEY_TAB:
                    return "TYPE_KEY_TAB";
                case TYPE_SELECT_RECT:
                    return "TYPE_SELECT_RECT";
                case TYPE_SELECT_CURVE:
                    return "TYPE_SELECT_CURVE";
                case TYPE_SELECT_LINE:
                    return "TYPE_SELECT_LINE";
                default:
                    return Integer.toString(type);
            }
        }

        /**
         * Returns the cursor offset for an insert gesture, or -1 when no position is available.
         * For Enter, the offset is taken at the right edge and vertical middle of the whole
         * stroke's bounds, using mCutResultRectF as scratch. Other insert types use the point
         * reported under GESTURE_KEY_POSITIVE_POINT, mapped to local coordinates.
         */
        private int getSelection(Bundle bundle, float scale, RectF windowRect, int type) {
            if(type==TYPE_KEY_ENTER){
                mGesturePath.computeBounds(mCutResultRectF, false);
                if (mCutResultRectF.isEmpty()) {
                    return -1;
                }
                return mEditText.getOffsetForPosition(mCutResultRectF.right, (mCutResultRectF.top + mCutResultRectF.bottom) / 2F);

            } else {
                PointF pointF = bundle.getParcelable(GESTURE_KEY_POSITIVE_POINT);
                if (pointF == null) {
                    return -1;
                }
                offsetPointF(pointF, scale, windowRect);
                return mEditText.getOffsetForPosition(pointF.x, pointF.y);
            }
        }

        /**
         * Appends copies of the line rectangles to the reply list and converts every entry to
         * screen coordinates: first add the view's screen position, then scale about the window's
         * top-left. Example: local left 10, view at x 100, window left 50 and scale 0.5 give (110
         * - 50) * 0.5 + 50 = 80. Without lines, nothing is converted.
         */
        private void getTextRectFOnScreen(float scale, RectF windowRect) {
            if (mLineRectFs == null || mLineRectFs.size() == 0) {
                return;
            }
            mLineRectFs.forEach(r -> mTextRectFOnScreen.add(copyRectF(r)));

            mTextRectFOnScreen.forEach(r -> {
                r.left += mLocationInScreen[0];
                r.right += mLocationInScreen[0];
                r.top += mLocationInScreen[1];
                r.bottom += mLocationInScreen[1];
            });

            if (scale != 1 && windowRect != null) {
                mTextRectFOnScreen.forEach(r -> {
                    r.left = (r.left - windowRect.left) * scale + windowRect.left;
                    r.right = (r.right - windowRect.left) * scale + windowRect.left;
                    r.top = (r.top - windowRect.top) * scale + windowRect.top;
                    r.bottom = (r.bottom - windowRect.top) * scale + windowRect.top;
                });
            }
        }

        /**
         * Multiplies scale factors up the parent chain, stopping at the first parent that is not a
         * View; a view at 1.0 inside parents at 0.5 and 2.0 gets 1.0. Arrays of the wrong length
         * are left unchanged.
         */
        private static void getViewScale(View view, float[] scale) {
            if (view == null || scale == null || scale.length != 2) {
                return;
            }
            scale[0] = view.getScaleX();
            scale[1] = view.getScaleY();
            ViewParent parent;
            View parentView;
            while ((parent = view.getParent()) != null && parent instanceof View) {
                parentView = (View) parent;
                scale[0] = scale[0] * parentView.getScaleX();
                scale[1] = scale[1] * parentView.getScaleY();

                view = parentView;
            }
        }

        /**
         * With no layout yet, the list stays empty, which later makes isCanCheckIntersect return
         * false.
         */
        private void initLineRectFs() {
            if (mLineRectFs == null) {
                mLineRectFs = new ArrayList<>();
            }
            mLineRectFs.clear();
            Layout layout = mEditText.getLayout();
            if (layout == null) {
                return;
            }

            final int totalPaddingTop = mEditText.getTotalPaddingTop();
            final int totalPaddingLeft = mEditText.getTotalPaddingLeft();
            final int scrollX = mEditText.getScrollX();
            final int scrollY = mEditText.getScrollY();

            for (int i = 0; i < layout.getLineCount(); i++) {
                final float left = layout.getLineLeft(i) + totalPaddingLeft - scrollX;
                final float lineWidth = layout.getLineWidth(i);

                // Ascent is negative, so top lies above the baseline; bottom is the baseline
                // itself, which leaves descenders outside the box.
                final float top = layout.getLineAscent(i) + layout.getLineBaseline(i) + totalPaddingTop - scrollY;
                final float bottom = layout.getLineBaseline(i) + totalPaddingTop - scrollY;
                // The right edge is at least x = 10, so an empty line starting at the left edge
                // still gets a box with nonzero width.
                final RectF r = new RectF(left, top, Math.max(10, left + lineWidth), bottom);
                mLineRectFs.add(r);
            }
            Log.d(TAG, "mLineRectFs.size = " + mLineRectFs.size());
        }

        /**
         * Also allocates the shared scratch objects on first use; processLastChar and the Enter
         * case of getSelection rely on mTextPaint and mCutResultRectF created here.
         */
        private boolean isCanCheckIntersect() {
            if (mLineRectFs == null || mLineRectFs.size() == 0) {
                return false;
            }
            if (mGesturePath.isEmpty()) {
                return false;
            }
            if (mCutResultRectF == null) {
                mCutResultRectF = new RectF();
                mCutResultRect = new Rect();
                mCutTempRegion = new Region();
                mCutRegion = new Region();
                mTextPaint = new TextPaint();
                mCanIntersectRectFs = new ArrayList<>();
            }

            return true;
        }

        /**
         * The tolerance is a third of the line height (1 - 0.67). For a line from 100 to 160, the
         * stroke's top must lie strictly between 80.2 and 119.8 and its bottom between 140.2 and
         * 179.8.
         */
        private boolean isCanSelect(RectF cutResultRectF, RectF targetRectF) {
            final float average = targetRectF.height() * (1 - SELECT_THRESHOLD);
            boolean pass = cutResultRectF.top < targetRectF.top + average
                    && cutResultRectF.top > targetRectF.top - average && cutResultRectF.bottom > targetRectF.bottom - average
                    && cutResultRectF.bottom < targetRectF.bottom + average;

            return pass;
        }

        private boolean isEraserType(int type) {
            return type == TYPE_ERASER_RECT;
        }

        private boolean isInsertType(int type) {
            return type == TYPE_INSERT_SPACE_LINE_DOWN || type == TYPE_INSERT_SPACE_LINE_UP
                    || type == TYPE_KEY_ENTER
                    || type== TYPE_INSERT_TEXT_LINE_DOWN || type == TYPE_INSERT_TEXT_LINE_UP;
        }

        private boolean isSelectType(int type) {
            return type == TYPE_SELECT_CIRCLE || type == TYPE_SELECT_RECT || type == TYPE_SELECT_LINE || type==TYPE_SELECT_CURVE;
        }

        private boolean isVInsertType(int type) {
            return type == TYPE_INSERT_TEXT_LINE_DOWN || type == TYPE_INSERT_TEXT_LINE_UP;
        }

        /**
         * Inverse of the screen conversion in getTextRectFOnScreen, done in place: undo the window
         * scale about its top-left, subtract the view's screen position, then divide by the view's
         * scale. Screen x 80 with the values from that example returns local x 10.
         * updateLocationAndScale must have run first.
         */
        private void offsetPointF(PointF p, float scale, RectF windowRect) {
            if (windowRect != null && scale != 1) {
                p.x = windowRect.left + (p.x - windowRect.left) / scale;
                p.y = windowRect.top + (p.y - windowRect.top) / scale;
            }

            p.x -= mLocationInScreen[0];
            p.y -= mLocationInScreen[1];

            float mEditTextScaleX = mEditTextScale[0];
            float mEditTextScaleY = mEditTextScale[1];

            p.x /= mEditTextScaleX;
            p.y /= mEditTextScaleY;
        }

        /**
         * Handles a range chosen by the input method. The gray span is cleared on every event and,
         * on move events only, placed again over the reported range when 0 <= start < end <=
         * length. No reply is sent.
         */
        private void processCustomTypeEraser(Bundle bundle) {
            final int eventType = bundle.getInt(GESTURE_KEY_EVENT_TYPE);
            clearGestureSpan();
            switch (eventType) {
                case MotionEvent.ACTION_MOVE: {
                    int selectionStart = bundle.getInt(GESTURE_KEY_SELECT_START);
                    int selectionEnd = bundle.getInt(GESTURE_KEY_SELECT_END);

                    int selectionLength = mEditText.length();

                    if (selectionStart < 0 || selectionEnd <= selectionStart || selectionStart >= selectionLength
                            || selectionEnd > selectionLength) {
                        return;
                    }
                    createGraySpanIfNeeded();
                    mEditText.getEditableText().setSpan(mGraySpan, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Order matters. The path is updated first, which may reset per-gesture state; then the
         * reply list is seeded with the stroke bounds and the range is recomputed. Next the event
         * is acted on, and finally the bundle, now holding the line rectangles and the status, is
         * sent back. Events other than move and up report failure.
         */
        private void processCustomTypeGesture(Bundle bundle) {
            final long currentGestureId = bundle.getLong(GESTURE_KEY_ID);
            final PointF pointF = bundle.getParcelable(GESTURE_KEY_RAW_POINT);
            final int eventType = bundle.getInt(GESTURE_KEY_EVENT_TYPE);
            final float windowScale = bundle.getFloat(GESTURE_KEY_WINDOW_SCALE);
            final RectF windowRect = bundle.getParcelable(GESTURE_KEY_WINDOW_RECT);
            final int gestureType = bundle.getInt(GESTURE_KEY_GESTURE_TYPE);
            updateGesturePath(currentGestureId, pointF, eventType, windowScale, windowRect);

            mTextRectFOnScreen.clear();
            mTextRectFOnScreen.add(new RectF());
            mGesturePath.computeBounds(mTextRectFOnScreen.get(0), false);

            checkIntersect();

            Log.d(TAG, "eventType: " + eventType + ", gestureType: " + gestureTypeToString(gestureType));

            boolean result;
            switch (eventType) {
                case MotionEvent.ACTION_MOVE: {
                    result = processCustomTypeGestureMove(gestureType);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    result = processCustomTypeGestureUp(bundle, windowScale, windowRect, gestureType);
                    break;
                }
                default:
                    result = false;
                    break;
            }

            getTextRectFOnScreen(windowScale, windowRect);

            bundle.putParcelableArrayList("GESTURE_KEY_RESULT_TEXT_RECT", mTextRectFOnScreen);

            if (DEBUG) {
                Log.d(TAG, "Gesture process result " + ( result ? "success" : "fail"));
            }
            bundle.putBoolean(GESTURE_KEY_RESULT_STATUS, result);
            sendBundle(bundle);
        }

       
        /**
         * Requires a hit range. Eraser mode shows the gray span and a selection over the range,
         * while select mode only selects. Either mode latches mLastGestureType, and the result is
         * true even when the type fits neither group.
         */
        private boolean processCustomTypeGestureMove(int gestureType) {
            if (mGestureSelectionStart > mGestureSelectionEnd || mGestureSelectionStart == -1) {
                return false;
            }

            if (isEraserType(gestureType) || isEraserType(mLastGestureType)) {
                clearGestureSpan();
                createGraySpanIfNeeded();
                Editable editable = mEditText.getEditableText();
                editable.setSpan(mGraySpan, mGestureSelectionStart, mGestureSelectionEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                /**
                 * Need to set selection as current, for the later we may un-select after restoring {@link #resetStatus()}
                 */
                mEditText.setSelection(mGestureSelectionStart, mGestureSelectionEnd);
                mLastGestureType = TYPE_ERASER_RECT;
            } else if (isSelectType(gestureType) ||isSelectType(mLastGestureType)) {
                mEditText.setSelection(mGestureSelectionStart, mGestureSelectionEnd);
                mLastGestureType = TYPE_SELECT_CIRCLE;
            }
            return true;
        }

        /**
         * Insert types are handled before the range check because they place a cursor and need no
         * hit range.
         */
        private boolean processCustomTypeGestureUp(Bundle bundle, float windowScale, RectF windowRect, int gestureType) {
            if (isInsertType(gestureType)) {
                return processCustomTypeGestureUpInsert(bundle, windowScale, windowRect, gestureType);
            }

            // Unlike the move case, an empty range (start equal to end) fails here.
            if (mGestureSelectionStart >= mGestureSelectionEnd || mGestureSelectionStart == -1) {
                return false;
            }

            if (isEraserType(gestureType) || isEraserType(mLastGestureType)) {
                clearGestureSpan();
                // After deleting, the start is clamped to the new length and the cursor collapsed
                // there.
                mEditText.getEditableText().delete(mGestureSelectionStart, mGestureSelectionEnd);
                int length = mEditText.getText().length();
                if (mGestureSelectionStart > length) {
                    mGestureSelectionStart = length;
                }
                mEditText.setSelection(mGestureSelectionStart, mGestureSelectionStart);
            } else if (isSelectType(gestureType) ||isSelectType(mLastGestureType)) {
                mEditText.setSelection(mGestureSelectionStart, mGestureSelectionEnd);
                // Opens the selection action mode over the chosen range.
                mEditText.startSelectionActionModeAsync();
            }
            return true;
        }

        private boolean processCustomTypeGestureUpInsert(Bundle bundle, float windowScale, RectF windowRect, int gestureType) {
            if (DEBUG) {
                Log.d(TAG, "mIsMultiLine = " + mIsMultiLine
                        + ", mGestureSelectionStart = " + mGestureSelectionStart
                        + ", mGestureSelectionEnd = " + mGestureSelectionEnd);
            }
            // To prevent mis-trigger insert, we use selection start to indicate if the gesture is valid or not.
            if (!mIsMultiLine && mGestureSelectionStart == -1) {
                Log.d(TAG, "Not process a invalid insert gesture.");
                return false;
            }
            int selection = getSelection(bundle, windowScale, windowRect, gestureType);
            Log.d(TAG, "selection: " + selection);
            if (selection < 0) {
                return false;
            }
            mEditText.setSelection(selection);
            /**
             * Only vertical text insert gestures report the cursor position back.
             */
            if (!isVInsertType(gestureType)) {
                return true;
            }
            // Builds the reported cursor as a screen rectangle: the layout's cursor bounds plus
            // padding minus scroll, times the view's scale, plus its screen position, then the
            // window scale about the window's top-left. The width is fixed at 4.
            Path cursorPath = new Path();
            mEditText.getLayout().getCursorPath(selection, cursorPath, mEditText.getText());

            RectF cursorPosition = new RectF();
            cursorPath.computeBounds(cursorPosition, false);

            final int totalPaddingLeft = mEditText.getTotalPaddingLeft();
            final int totalPaddingTop = mEditText.getTotalPaddingTop();
            final int scrollX = mEditText.getScrollX();
            final int scrollY = mEditText.getScrollY();

            float scaleX = mEditTextScale[0];
            float scaleY = mEditTextScale[1];

            cursorPosition.top = ((cursorPosition.top + totalPaddingTop - scrollY) * scaleY);
            cursorPosition.bottom = ((cursorPosition.bottom + totalPaddingTop - scrollY) * scaleY);
            cursorPosition.left = (cursorPosition.left + totalPaddingLeft - scrollX) * scaleX;

            cursorPosition.top += mLocationInScreen[1];
            cursorPosition.bottom += mLocationInScreen[1];
            cursorPosition.left += mLocationInScreen[0];
            if (windowScale != 1 && windowRect != null) {
                cursorPosition.top = (cursorPosition.top - windowRect.top) * windowScale + windowRect.top;
                cursorPosition.bottom = (cursorPosition.bottom - windowRect.top) * windowScale + windowRect.top;
                cursorPosition.left = (cursorPosition.left - windowRect.left) * windowScale + windowRect.left;
            }
            cursorPosition.right = cursorPosition.left + 4;

            if (DEBUG) {
                Log.d(TAG, "Cursor position on screen is " + cursorPosition);
            }

            bundle.putParcelable(GESTURE_KEY_RESULT_CURSOR, cursorPosition);
            return true;
        }

        /**
         * Returns lineEnd instead of the given offset when the stroke's right edge passes the
         * middle of the line's last character, measured with the view's text size. Example: line
         * right 300 and a last character 20 wide give a threshold of 290, so a stroke ending at
         * 295 selects through the line end. Offsets already at the line end, and lines ending in a
         * newline, are returned unchanged; the lineEnd <= 0 check also keeps the substring start
         * from going negative.
         */
        private int processLastChar(RectF textRectF, RectF cutResultRectF, int process) {
            Layout layout = mEditText.getLayout();
            int lineNumber = layout.getLineForOffset(process);
            int lineEnd = layout.getLineEnd(lineNumber);
            Log.d(TAG, "lineEnd = " + lineEnd + " ,itemEnd = " + process);
            if (lineEnd <= 0 || process >= lineEnd) {
                return process;
            }

            String lastChar = mEditText.getText().subSequence(lineEnd - 1, lineEnd).toString();

            Log.d(TAG, "Last char is '" + lastChar + "'");
            if ("\n".equals(lastChar)) {
                return process;
            }
            mTextPaint.setTextSize(mEditText.getTextSize());
            final float width = mTextPaint.measureText(lastChar);

            Log.d(TAG, "Last char width is " + width +
                    " ,cutResultRectF = " + cutResultRectF +
                    " ,targetRectF = " + textRectF +
                    " ,targetRectF.right - width / 2.0f = " + (textRectF.right - width / 2F));

            if (cutResultRectF.right <= textRectF.right - width / 2F) {
                return process;
            }
            Log.d(TAG, "Force select last char");
            return lineEnd;
        }

        /**
         * Remove the gray span, restore the selection from before the gesture and switch to multi-line mode.
         */
        private void resetStatus() {
            if (DEBUG) {
                Log.d(TAG, "mBeforeGestureSelectionStart: " + mBeforeGestureSelectionStart
                        + ", mBeforeGestureSelectionEnd:" + mBeforeGestureSelectionEnd);
            }
            // Clears the current selection before restoring the one saved at gesture start.
            Selection.removeSelection(mEditText.getText());
            mEditText.setSelection(mBeforeGestureSelectionStart, mBeforeGestureSelectionEnd);

            if (mGraySpan != null) {
                mEditText.getEditableText().removeSpan(mGraySpan);
            }

            // Clearing loses nothing, since checkIntersect rebuilds the range from the whole path
            // on this same event.
            mGestureSelectionStart = -1;
            mGestureSelectionEnd = -1;

            mIsMultiLine = true;
        }

        /**
         * Any exception is printed and swallowed, so a failed reply does not undo the edit already
         * made.
         */
        private void sendBundle(Bundle bundle) {
            try {
                mInputMethodManager.sendAppPrivateCommand(mEditText,
                        ACTION_PRIVATE_COMMAND_APP, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * For the same id, the point is appended as a quadratic curve with the previous point as
         * control and the midpoint as end, which smooths the stroke. For example, previous (0,0)
         * and new (10,4) give quadTo(0,0,5,2). An up event adds a straight segment to the final
         * point. For a new id, the path, line boxes, range, mode and saved selection are reset.
         */
        private void updateGesturePath(long currentGestureId, PointF rawPointF, int eventType, float windowScale, RectF windowRect) {
            if (currentGestureId == mLastGestureId) {
                offsetPointF(rawPointF, windowScale, windowRect);
                mGesturePath.quadTo(mPrePointF.x, mPrePointF.y, (mPrePointF.x + rawPointF.x) / 2F, (mPrePointF.y + rawPointF.y) / 2F);
                if (eventType == MotionEvent.ACTION_UP) {
                    mGesturePath.lineTo(rawPointF.x, rawPointF.y);
                }
                mPrePointF = rawPointF;
                mGesturePath.computeBounds(mGesturePathBounds, false);
                return;
            }
            // Location and scale are refreshed only here and on accessibility clicks, so later
            // points of a stroke reuse the values from its start; the mapping below depends on
            // them.
            updateLocationAndScale();
            if (mGesturePath == null) {
                mGesturePath = new Path();
                mGesturePathBounds = new RectF();
            } else {
                mGesturePath.reset();
                mGesturePathBounds.setEmpty();
            }
            offsetPointF(rawPointF, windowScale, windowRect);
            mGesturePath.moveTo(rawPointF.x, rawPointF.y);
            initLineRectFs();
            mGestureSelectionStart = -1;
            mGestureSelectionEnd = -1;
            mLastGestureType = TYPE_UNKNOWN;
            mPrePointF = rawPointF;
            mLastGestureId = currentGestureId;
            mIsMultiLine = false;
            mBeforeGestureSelectionStart = mEditText.getSelectionStart();
            mBeforeGestureSelectionEnd = mEditText.getSelectionEnd();
        }

        private void updateLocationAndScale() {
            if (mLocationInScreen == null) {
                mLocationInScreen = new int[2];
            }
            mEditText.getLocationOnScreen(mLocationInScreen);
            if (mEditTextScale == null) {
                mEditTextScale = new float[2];
            }
            getViewScale(mEditText, mEditTextScale);
        }

        /**
         * Moves the cursor to the screen point of an accessibility click, mapped to local
         * coordinates, and makes the cursor visible. Nothing changes when there is no point, or
         * when getOffsetForPosition returns -1, which TextView does when it has no layout.
         */
        protected void afterPerformAccessibilityActionClick(Bundle arguments) {
            if (arguments == null) {
                return;
            }
            PointF clickPoint = (PointF) arguments.get(ACCESSIBILITY_ACTION_CLICK_POINT);
            final float windowScale = arguments.getFloat(GESTURE_KEY_WINDOW_SCALE);
            final RectF windowRect = (RectF) arguments.get(GESTURE_KEY_WINDOW_RECT);
            if (clickPoint == null) {
                return;
            }
            updateLocationAndScale();
            offsetPointF(clickPoint, windowScale, windowRect);
            int offset = mEditText.getOffsetForPosition(clickPoint.x, clickPoint.y);
            if (offset == -1) {
                return;
            }

            mEditText.setSelection(offset);
            mEditText.setCursorVisible(true);
        }

        /**
         * Returns true for every non-null bundle carrying the IME action. This includes empty
         * text, where nothing is processed and no reply is sent, and unknown custom types.
         */
        protected boolean needInterceptPrivateCommand(String action, Bundle data) {
            if (data == null) {
                return false;
            }
            if (!ACTION_PRIVATE_COMMAND_IME.equals(action)) {
                return false;
            }

            if (mEditText.getText() == null || mEditText.getText().length() == 0) {
                return true;
            }

            int customType = data.getInt(BUNDLE_CUSTOM_TYPE);

            if (customType == BUNDLE_CUSTOM_TYPE_GESTURE) {
                processCustomTypeGesture(data);
            } else if (customType == BUNDLE_CUSTOM_TYPE_ERASER) {
                processCustomTypeEraser(data);
            }
            return true;
        }
    }
}
