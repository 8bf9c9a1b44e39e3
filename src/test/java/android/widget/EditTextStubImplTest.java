package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Layout;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EditTextStubImplTest {
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private final List<Bundle> mReplies = new ArrayList<>();
    private EditText mEditText;
    private EditTextStub mStub;

    @Before
    public void setUp() {
        mEditText = new EditText(mActivity);
        mEditText.setText("hello world");
        mActivity.setContentView(mEditText, new ViewGroup.LayoutParams(600, 200));
        ShadowLooper.idleMainLooper();
        mStub = (EditTextStub) MiuiStubRegistry.getProviders()
                .get(EditTextStub.class.getName()).provideNewInstance();
        mStub.init(mActivity, mEditText);
        shadowOf(mActivity.getSystemService(InputMethodManager.class)).setAppPrivateCommandListener(
                (view, action, data) -> mReplies.add(data));
    }

    /** The screen point over the text offset on the first line, at the given height of it. */
    private PointF at(int offset, float height) {
        Layout layout = mEditText.getLayout();
        int[] location = new int[2];
        mEditText.getLocationOnScreen(location);
        float top = layout.getLineTop(0) + mEditText.getTotalPaddingTop() + location[1];
        float bottom = layout.getLineBottom(0) + mEditText.getTotalPaddingTop() + location[1];
        return new PointF(location[0] + mEditText.getTotalPaddingLeft()
                + layout.getPrimaryHorizontal(offset), top + (bottom - top) * height);
    }

    private boolean gesture(int type, int event, PointF point) {
        return mStub.needInterceptPrivateCommand("ACTION_PRIVATE_COMMAND_IME",
                gestureData(1, type, event, point));
    }

    private static Bundle gestureData(long id, int type, int event, PointF point) {
        Bundle data = new Bundle();
        data.putInt("BUNDLE_CUSTOM_TYPE", 1);
        data.putLong("GESTURE_KEY_ID", id);
        data.putInt("GESTURE_KEY_GESTURE_TYPE", type);
        data.putInt("GESTURE_KEY_EVENT_TYPE", event);
        data.putFloat("GESTURE_KEY_WINDOW_SCALE", 1f);
        data.putParcelable("GESTURE_KEY_RAW_POINT", point);
        return data;
    }

    /** Draws a closed stroke through the points as one gesture of the given type, without ACTION_UP. */
    private void stroke(int type, PointF... points) {
        gesture(type, MotionEvent.ACTION_DOWN, points[0]);
        for (int i = 1; i < points.length; i++) {
            gesture(type, MotionEvent.ACTION_MOVE, points[i]);
        }
    }

    /** A pen scribble over "hello " erases it; each step is answered to the input method. */
    @Test
    public void eraserScribbleDeletesTheWord() {
        stroke(1, at(0, 0.3f), at(6, 0.3f), at(6, 0.8f), at(0, 0.8f), at(0, 0.3f));
        assertTrue(gesture(1, MotionEvent.ACTION_UP, at(0, 0.3f)));

        assertEquals("world", mEditText.getText().toString());
        assertEquals(6, mReplies.size());
        assertTrue(mReplies.get(5).getBoolean("GESTURE_KEY_RESULT_STATUS"));
    }

    /** A circle selects what it encloses, and lifting the pen opens the selection toolbar. */
    @Test
    public void circleSelectsTheWordAndThePenLiftOpensTheToolbar() {
        stroke(2, at(6, 0.3f), at(11, 0.3f), at(11, 0.8f), at(6, 0.8f), at(6, 0.3f));

        assertEquals(6, mEditText.getSelectionStart());
        assertEquals(11, mEditText.getSelectionEnd());
        assertTrue(gesture(2, MotionEvent.ACTION_UP, at(6, 0.3f)));
        ShadowLooper.idleMainLooper();
        assertEquals(ActionMode.TYPE_FLOATING, mEditText.getEditorForTesting().getTextActionMode().getType());
    }

    /**
     * A vertical text insert puts the cursor where the pen lands and reports its rect; an eraser
     * range from the input method is greyed only when it lies inside the text; commands of other
     * senders, or without data, are left to the view.
     */
    @Test
    public void insertEraserRangeAndForeignCommands() {
        stroke(5, at(4, 0.2f), at(5, 0.9f), at(6, 0.2f));
        Bundle up = gestureData(1, 5, MotionEvent.ACTION_UP, at(6, 0.2f));
        up.putParcelable("GESTURE_KEY_POSITIVE_POINT", at(5, 0.5f));
        mStub.needInterceptPrivateCommand("ACTION_PRIVATE_COMMAND_IME", up);
        assertEquals(5, mEditText.getSelectionStart());
        assertEquals(at(5, 0f).x, ((RectF) up.getParcelable("GESTURE_KEY_RESULT_CURSOR")).left, 1f);

        assertEquals(1, eraserRange(0, 5));
        assertEquals(0, eraserRange(0, 12));

        assertFalse(mStub.needInterceptPrivateCommand("ACTION_PRIVATE_COMMAND_APP", new Bundle()));
        assertFalse(mStub.needInterceptPrivateCommand("ACTION_PRIVATE_COMMAND_IME", null));
    }

    /** Sends an eraser range as the input method does and counts the greyed spans. */
    private int eraserRange(int start, int end) {
        Bundle data = new Bundle();
        data.putInt("BUNDLE_CUSTOM_TYPE", 2);
        data.putInt("GESTURE_KEY_EVENT_TYPE", MotionEvent.ACTION_MOVE);
        data.putInt("GESTURE_KEY_SELECT_START", start);
        data.putInt("GESTURE_KEY_SELECT_END", end);
        mStub.needInterceptPrivateCommand("ACTION_PRIVATE_COMMAND_IME", data);
        return mEditText.getText().getSpans(0, 11, BackgroundColorSpan.class).length;
    }
}
