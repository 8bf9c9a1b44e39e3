/*
 * Follows an active media view's bounds through the registry's state-change handler as layouts
 * move the view. The main looper is idled after each move, and the test checks that bounds are
 * dropped after deactivation.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class MediaViewStateChangeHandlerImplTest {
    /**
     * An active media view's bounds are kept from its activation and after each layout that
     * moves it; once inactive it has none.
     */
    @Test
    public void activeMediaViewBoundsFollowLayout() {
        MediaViewStateChangeHandlerStub handler = MiuiStubRegistry.get(MediaViewStateChangeHandlerStub.class);
        Activity activity = Robolectric.setupActivity(Activity.class);
        View video = new View(activity);
        activity.setContentView(video);
        // Idling finishes the first layout pass, so the explicit layout call below sets the
        // starting bounds.
        shadowOf(Looper.getMainLooper()).idle();
        video.layout(0, 0, 320, 180);

        handler.onMediaViewStateChanged(video, true);
        assertEquals(new Rect(0, 0, 320, 180), handler.getMediaViewBounds(video));
        video.layout(0, 100, 320, 280);
        // The main looper is idled after each move, so any posted layout work has run before the
        // bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new Rect(0, 100, 320, 280), handler.getMediaViewBounds(video));

        handler.onMediaViewStateChanged(video, false);
        video.layout(0, 0, 320, 180);
        shadowOf(Looper.getMainLooper()).idle();
        // A layout after deactivation still leaves no bounds.
        assertNull(handler.getMediaViewBounds(video));
    }
}
