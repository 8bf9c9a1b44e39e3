/*
 * Checks that the editor helper reports handle changes to the input method as app private
 * commands. A listener on the shadowed input method manager turns each command into one line
 * holding the action, whether it came from the bound edit text, the status code and the rect list.
 * Each test compares the whole sequence of lines, so an extra send or a missing send fails it.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorStubImplTest {
    private final List<String> mSent = new ArrayList<>();
    private EditorStub mStub;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editText = new EditText(activity);
        shadowOf(activity.getSystemService(InputMethodManager.class)).setAppPrivateCommandListener(
                (view, action, data) -> mSent.add(action + " " + describe(view == editText, data)));
        mStub = (EditorStub) MiuiStubRegistry.getProviders()
                .get(EditorStub.class.getName()).provideNewInstance();
        mStub.init(editText);
    }

    private static String describe(boolean fromTheView, Bundle data) {
        return fromTheView + " " + data.getInt("HANDLE_KEY_VIEW_STATUS") + " "
                + data.getParcelableArrayList("HANDLE_KEY_VIEW_RECT", RectF.class);
    }

    /** The insertion handle's show, move and hide reach the input method with its rect. */
    @Test
    public void insertionHandleIsReportedToTheInputMethod() {
        // Location (10, 20) with size 30 x 40 gives the rect (10, 20, 40, 60).
        RectF at = mStub.getHandleRectF(new int[] {10, 20}, 30, 40);
        // Events 0, 1 and 2 show, move and hide the insertion handle, and they arrive as statuses
        // 1, 2 and 3.
        mStub.insertionHandlePositionChanged(0, new RectF(at));
        mStub.insertionHandlePositionChanged(1, new RectF(50, 20, 80, 60));
        mStub.insertionHandlePositionChanged(2, new RectF(50, 20, 80, 60));

        assertEquals(List.of(
                "ACTION_HANDLE_VIEW_APP true 1 [RectF(10.0, 20.0, 40.0, 60.0)]",
                "ACTION_HANDLE_VIEW_APP true 2 [RectF(50.0, 20.0, 80.0, 60.0)]",
                "ACTION_HANDLE_VIEW_APP true 3 [RectF(50.0, 20.0, 80.0, 60.0)]"), mSent);
    }

    /**
     * Moves of a hidden handle or to the same rect are not sent; the selection handles are shown
     * once both are up, move while both are, and are hidden once both are gone.
     */
    @Test
    public void onlyChangesOfVisibleHandlesAreSent() {
        RectF start = new RectF(0, 0, 10, 10);
        RectF end = new RectF(90, 0, 100, 10);
        // A move while the insertion handle is hidden sends nothing; after the show, a move to the
        // same rect sends nothing either.
        mStub.insertionHandlePositionChanged(1, start);
        mStub.insertionHandlePositionChanged(0, start);
        mStub.insertionHandlePositionChanged(1, start);
        // Showing one selection handle sends nothing; showing the second sends status 4 with both
        // rects, the start rect first.
        mStub.selectionHandlePositionChanged(true, 0, start);
        mStub.selectionHandlePositionChanged(false, 0, end);
        // Moving the end handle sends status 5 with the new end rect.
        mStub.selectionHandlePositionChanged(false, 1, new RectF(80, 0, 90, 10));
        // The first hide sends nothing; the second sends status 6 with the rects last passed.
        mStub.selectionHandlePositionChanged(true, 2, start);
        mStub.selectionHandlePositionChanged(false, 2, end);

        assertEquals(List.of(
                "ACTION_HANDLE_VIEW_APP true 1 [RectF(0.0, 0.0, 10.0, 10.0)]",
                "ACTION_HANDLE_VIEW_APP true 4 [RectF(0.0, 0.0, 10.0, 10.0), RectF(90.0, 0.0, 100.0, 10.0)]",
                "ACTION_HANDLE_VIEW_APP true 5 [RectF(0.0, 0.0, 10.0, 10.0), RectF(80.0, 0.0, 90.0, 10.0)]",
                "ACTION_HANDLE_VIEW_APP true 6 [RectF(0.0, 0.0, 10.0, 10.0), RectF(90.0, 0.0, 100.0, 10.0)]"),
                mSent);
    }
}
