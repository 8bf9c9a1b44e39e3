/*
 * Checks two ViewUtils helpers on plain views. handleTouchOf is given a real down and up touch,
 * with the looper idled after each so the animations finish, and the test checks scale and
 * foreground alpha. makeRoundCorner is given a laid-out view, and the test checks its outline
 * radius and bounds.
 */
package com.miui.mishare.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    /** A pressed tile shrinks and darkens, and springs back on release. */
    @Test
    public void pressShrinksAndDarkensUntilReleased() {
        View tile = new View(RuntimeEnvironment.getApplication());
        ViewUtils.handleTouchOf(tile);

        tile.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Idling the looper lets the press animation run to its end before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Pressed, the view scales to 0.9 and its foreground alpha reaches about 20, with a
        // tolerance of 1.
        assertEquals(0.9f, tile.getScaleX(), 0.001f);
        assertEquals(20, tile.getForeground().getAlpha(), 1);
        tile.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idle();

        // Scale Y is read here after scale X was read on press, so both axes are covered.
        assertEquals(1f, tile.getScaleY(), 0.001f);
        assertEquals(0, tile.getForeground().getAlpha());
    }

    /** The rounded clip's radius is half the shorter side. */
    @Test
    public void roundCornerIsHalfTheShorterSide() {
        View pill = new View(RuntimeEnvironment.getApplication());
        ViewUtils.makeRoundCorner(pill);
        // The view is 200 by 80, so the shorter side is 80 and the expected radius is 40.
        pill.layout(0, 0, 200, 80);
        Outline outline = new Outline();

        pill.getOutlineProvider().getOutline(pill, outline);

        assertEquals(40f, outline.getRadius(), 0.001f);
        Rect bounds = new Rect();
        outline.getRect(bounds);
        // The outline spans the whole view, not a smaller inset rectangle.
        assertEquals(new Rect(0, 0, 200, 80), bounds);
    }

    private static MotionEvent touch(int action) {
        // Down time and event time are the same moment, the touch is at (5, 5), and no meta keys
        // are set.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0);
    }
}
