/*
 * Tracks the rectangles and visibility of a TextView's text handles and reports changes to the
 * input method through an app private command. init builds the listener for one TextView, and the
 * two public position-changed methods forward to it. Insertion uses one handle and selection uses
 * two. Each event updates the stored rect and visibility, and only some changes send a message
 * carrying a status code and the list of handle rects. getHandleRectF separately turns a
 * coordinate pair and a size into one reused rectangle.
 */
package android.widget;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class EditorStubImpl implements EditorStub {
    private static final boolean DEBUG = true;
    private static final String TAG = EditorStubImpl.class.getSimpleName();
    /**
     * A single rectangle reused by every getHandleRectF call, so callers share it and see later
     * updates.
     */
    private RectF mHandleRectF;
    private MiuiHandWritingHandlePositionListener mMiuiHandWritingHandlePositionListener;

    /**
     * Visibility flag and rectangle for one handle. The rect is allocated once and updated in
     * place by copyRect.
     */
    private static class HandleData {
        boolean mIsShow;
        RectF mPosition;

        private HandleData() {
            this.mPosition = new RectF();
        }

        @Override
        public String toString() {
            return "HandleData{mIsShow=" + this.mIsShow + ", mPosition=" + this.mPosition + '}';
        }
    }

    /**
     * Always returns true, so getHandleRectF never takes its null branch.
     */
    public boolean needSendHandlePosition() {
        return true;
    }

    /**
     * Fills the shared rect from coord[0], coord[1] and the size; coord needs at least two
     * elements. Example: coord {10, 20}, width 30 and height 40 give left 10, top 20, right 40 and
     * bottom 60. A null coord returns the rect unchanged, which is all zeros before the first
     * fill.
     */
    public RectF getHandleRectF(int[] coord, int width, int height) {
        if (!needSendHandlePosition()) {
            return null;
        }
        if (this.mHandleRectF == null) {
            this.mHandleRectF = new RectF();
        }
        if (coord == null) {
            return this.mHandleRectF;
        }
        this.mHandleRectF.left = coord[0];
        this.mHandleRectF.top = coord[1];
        this.mHandleRectF.right = this.mHandleRectF.left + width;
        this.mHandleRectF.bottom = this.mHandleRectF.top + height;
        return this.mHandleRectF;
    }

    private static class MiuiHandWritingHandlePositionListener {
        /**
         * Status codes sent to the input method: 1 to 3 for the insertion handle and 4 to 6 for
         * the selection pair, covering show, move and hide in that order.
         */
        public static final int INSERT_HANDLE_VIEW_HIDE = 3;
        public static final int INSERT_HANDLE_VIEW_MOVE = 2;
        public static final int INSERT_HANDLE_VIEW_SHOW = 1;
        public static final int SELECT_HANDLE_VIEW_HIDE = 6;
        public static final int SELECT_HANDLE_VIEW_MOVE = 5;
        public static final int SELECT_HANDLE_VIEW_SHOW = 4;
        /**
         * Event types accepted by the two position-changed methods.
         */
        public static final int TYPE_HIDE = 2;
        public static final int TYPE_MOVE = 1;
        public static final int TYPE_SHOW = 0;
        /**
         * Bundle keys and the command action used by notifyInputMethodService.
         */
        private static final String HANDLE_KEY_VIEW_STATUS = "HANDLE_KEY_VIEW_STATUS";
        private static final String HANDLE_KEY_VIEW_RECT = "HANDLE_KEY_VIEW_RECT";
        private static final String ACTION_HANDLE_VIEW_APP = "ACTION_HANDLE_VIEW_APP";
        private final InputMethodManager mInputMethodManager;
        private final TextView mTextView;
        private final ArrayList<HandleData> mInsertionHandleData = new ArrayList<>(1);
        private final ArrayList<HandleData> mSelectionHandleData = new ArrayList<>(2);
        /**
         * Reused lists that carry copies of the handle rects in the outgoing Bundle.
         */
        private final ArrayList<RectF> mInsertionSendData = new ArrayList<>(1);
        private final ArrayList<RectF> mSelectionSendData = new ArrayList<>(2);

        /**
         * Creates one insertion handle and two selection handles, with the start handle at index 0
         * and the end handle at index 1; the selection method relies on that order.
         */
        public MiuiHandWritingHandlePositionListener(TextView textView) {
            this.mTextView = textView;
            this.mInputMethodManager = (InputMethodManager) this.mTextView.getContext().getSystemService("input_method");
            this.mInsertionHandleData.add(new HandleData());
            this.mSelectionHandleData.add(new HandleData());
            this.mSelectionHandleData.add(new HandleData());
            this.mInsertionSendData.add(this.mInsertionHandleData.get(0).mPosition);
            this.mSelectionSendData.add(this.mSelectionHandleData.get(0).mPosition);
            this.mSelectionSendData.add(this.mSelectionHandleData.get(1).mPosition);
            this.mInsertionSendData.add(new RectF());
            this.mSelectionSendData.add(new RectF());
            this.mSelectionSendData.add(new RectF());
        }

        /**
         * A move is applied only while the handle is shown and the rect differs, and in that case
         * it always notifies; a move for a hidden handle is dropped without storing the rect. Show
         * or hide always stores the rect but notifies only when visibility flips. Any type other
         * than show is treated as hidden.
         */
        public void insertionHandlePositionChanged(int type, RectF rectF) {
            Log.d(EditorStubImpl.TAG, "Type = " + type + ", RectF = " + rectF + ", mInsertionHandleData = " + this.mInsertionHandleData);
            HandleData insertionHandleData = this.mInsertionHandleData.get(0);
            if (type == TYPE_MOVE) {
                if (!insertionHandleData.mPosition.equals(rectF) && insertionHandleData.mIsShow) {
                    copyRect(rectF, insertionHandleData.mPosition);
                    notifyInputMethodService(false, type);
                    return;
                }
                return;
            }
            boolean isShow = type == TYPE_SHOW;
            copyRect(rectF, insertionHandleData.mPosition);
            if (isShow != insertionHandleData.mIsShow) {
                // Notifies before mIsShow is updated, but the rect sent is already the new one
                // because copyRect ran first.
                notifyInputMethodService(false, type);
            }
            insertionHandleData.mIsShow = isShow;
        }

        /**
         * Moves notify only while both handles are shown. A show or hide notifies only if it flips
         * this handle and the two flags differed beforehand, which means the pair is becoming
         * fully shown or fully hidden. Example starting with both hidden: showing start sends
         * nothing, showing end sends status 4, hiding start sends nothing, and hiding end sends
         * status 6.
         */
        public void selectionHandlePositionChanged(boolean isStartHandleData, int type, RectF rectF) {
            Log.d(EditorStubImpl.TAG, "isStartHandle = " + isStartHandleData + ", Type = " + type + ", RectF = " + rectF + ", mSelectionHandleData = " + this.mSelectionHandleData);
            HandleData startHandleData = this.mSelectionHandleData.get(0);
            HandleData endHandleData = this.mSelectionHandleData.get(1);
            HandleData handle = isStartHandleData ? startHandleData : endHandleData;
            if (type == TYPE_MOVE) {
                if (!handle.mPosition.equals(rectF) && startHandleData.mIsShow && endHandleData.mIsShow) {
                    copyRect(rectF, handle.mPosition);
                    notifyInputMethodService(true, type);
                    return;
                }
                return;
            }
            boolean isShow = type == TYPE_SHOW;
            copyRect(rectF, handle.mPosition);
            if (isShow != handle.mIsShow && startHandleData.mIsShow != endHandleData.mIsShow) {
                notifyInputMethodService(true, type);
            }
            handle.mIsShow = isShow;
        }

        /**
         * Packs the status and the current handle rects into a Bundle and sends it to the input
         * method for this TextView. The rect list is a reused field that is refreshed before each
         * send.
         */
        private void notifyInputMethodService(boolean isMultiHandle, int type) {
            Bundle data = new Bundle();
            int status = getStatus(isMultiHandle, type);
            ArrayList<HandleData> handleData = isMultiHandle ? this.mSelectionHandleData : this.mInsertionHandleData;
            ArrayList<RectF> sendData = isMultiHandle ? this.mSelectionSendData : this.mInsertionSendData;
            copyRectFListFromHandleData(handleData, sendData);
            data.putInt(HANDLE_KEY_VIEW_STATUS, status);
            data.putParcelableArrayList(HANDLE_KEY_VIEW_RECT, sendData);
            Log.d(EditorStubImpl.TAG, "isMultiHandle = " + isMultiHandle + ", status = " + status + ", sendData = " + sendData);
            this.mInputMethodManager.sendAppPrivateCommand(this.mTextView, ACTION_HANDLE_VIEW_APP, data);
        }

        /**
         * Maps an event type to a status code for either insertion or selection. Example:
         * selection with TYPE_MOVE gives 5. Unknown types give -1.
         */
        private static int getStatus(boolean multi, int type) {
            if (multi) {
                switch (type) {
                    case TYPE_SHOW:
                        return SELECT_HANDLE_VIEW_SHOW;
                    case TYPE_MOVE:
                        return SELECT_HANDLE_VIEW_MOVE;
                    case TYPE_HIDE:
                        return SELECT_HANDLE_VIEW_HIDE;
                }
            } else {
                switch (type) {
                    case TYPE_SHOW:
                        return INSERT_HANDLE_VIEW_SHOW;
                    case TYPE_MOVE:
                        return INSERT_HANDLE_VIEW_MOVE;
                    case TYPE_HIDE:
                        return INSERT_HANDLE_VIEW_HIDE;
                }
            }
            return -1;
        }

        /**
         * Copies all four edges from the first rect into the second, and does nothing if either is
         * null.
         */
        private static <T extends RectF> void copyRect(T newRect, T oldRect) {
            if (newRect != null && oldRect != null) {
                oldRect.top = newRect.top;
                oldRect.bottom = newRect.bottom;
                oldRect.left = newRect.left;
                oldRect.right = newRect.right;
            }
        }

        /**
         * If the lengths differ, the target list is first rebuilt with one fresh RectF per handle.
         * After the copy it matches the handle list in size and order.
         */
        private static void copyRectFListFromHandleData(List<HandleData> from, List<RectF> to) {
            if (from.size() != to.size()) {
                Log.w(EditorStubImpl.TAG, "Two list size not equals,try recover it");
                to.clear();
                for (int i = 0; i < from.size(); i++) {
                    to.add(new RectF());
                }
            }
            for (int i = 0; i < from.size(); i++) {
                copyRect(from.get(i).mPosition, to.get(i));
            }
        }
    }

    /**
     * Must be called before the position-changed methods, which use the listener without a null
     * check.
     */
    public void init(TextView textView) {
        this.mMiuiHandWritingHandlePositionListener = new MiuiHandWritingHandlePositionListener(textView);
    }

    public void insertionHandlePositionChanged(int type, RectF rectF) {
        this.mMiuiHandWritingHandlePositionListener.insertionHandlePositionChanged(type, rectF);
    }

    public void selectionHandlePositionChanged(boolean isStartHandle, int type, RectF rectF) {
        this.mMiuiHandWritingHandlePositionListener.selectionHandlePositionChanged(isStartHandle, type, rectF);
    }
}
