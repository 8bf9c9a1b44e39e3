/*
 * Checks that the notice view runs an animated vector drawable while started and turns invisible
 * once stopped.
 */
package com.miui.mishare.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.miui.FrameworkExtResources;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {
    /** The notice shows the wave animation until stopped, then hides and keeps its space. */
    @Test
    public void waveRunsWhileShown() {
        // Resources are installed before the view is constructed.
        FrameworkExtResources.install();
        NoticeView notice = new NoticeView(RuntimeEnvironment.getApplication());

        notice.start();
        assertTrue(notice.getDrawable() instanceof AnimatedVectorDrawable);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // After stop the view is INVISIBLE rather than GONE, so it keeps its place in the layout.
        notice.stop();

        assertEquals(View.INVISIBLE, notice.getVisibility());
    }
}
