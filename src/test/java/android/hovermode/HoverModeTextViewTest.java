/*
 * Checks that HoverModeTextView scrolls an ellipsized marquee title once its window becomes
 * visible, while a plain TextView under the same setup does not. Two views get identical text,
 * width and ellipsizing, so only their class differs. The result is read from TextView's private
 * marquee field by reflection.
 */
package android.hovermode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HoverModeTextViewTest {
    /** In a shown window a too-long title scrolls as a marquee though no view has input focus. */
    @Test
    public void marqueeRunsWithoutInputFocus() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(activity);
        TextView plain = new TextView(activity);
        TextView hover = new HoverModeTextView(activity);
        // Both views get the same settings so that a difference in the result can come only from
        // the subclass.
        for (TextView view : new TextView[] {plain, hover}) {
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setText("a title far too long to fit into the narrow width of this view");
            // At 40 pixels wide the single-line text cannot fit, which is the condition for a
            // marquee to be created at all.
            root.addView(view, new LinearLayout.LayoutParams(40, 40));
        }
        activity.setContentView(root);
        // The window manager tells the app that its window is shown.
        root.getViewRootImpl().dispatchAppVisibility(true);
        // Runs the work posted by the visibility change so any marquee start has happened before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertNull(marquee(plain));
        assertNotNull(marquee(hover));
    }

    /**
     * A non-null value means the view has created its marquee, which is the observable sign that
     * scrolling started.
     */
    private static Object marquee(TextView view) throws Exception {
        Field field = TextView.class.getDeclaredField("mMarquee");
        field.setAccessible(true);
        return field.get(view);
    }
}
