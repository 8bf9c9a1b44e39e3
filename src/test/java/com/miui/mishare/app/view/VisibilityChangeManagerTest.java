/*
 * Checks that the visibility manager holds visibility changes until the share service is bound,
 * then sends them as broadcasts. The broadcasts are read back from the application's shadow, and
 * each intent's action and boolean extra are checked.
 */
package com.miui.mishare.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisibilityChangeManagerTest {
    /**
     * The application whose sent broadcasts the Robolectric shadow records for broadcasts() to
     * read.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Changes wait for the share service to be bound, then the latest goes out once; repeats stay quiet. */
    @Test
    public void changesAreBroadcastOnceBound() {
        VisibilityChangeManager manager = new VisibilityChangeManager(mApp);

        manager.onVisibilityChanged(true);
        manager.onVisibilityChanged(false);
        // Before the service is bound, no change is broadcast.
        assertEquals(List.of(), broadcasts());
        manager.handleAfterServiceBound();
        manager.handleAfterServiceBound();
        manager.onVisibilityChanged(false);
        manager.onVisibilityChanged(true);
        manager.handleAfterServiceUnBound();
        manager.onVisibilityChanged(false);

        // The trace runs as follows. The pending false goes out on the first bind, and the second
        // bind and the repeated false add nothing. The true is sent. The false after unbinding is
        // held back, which gives [false, true].
        assertEquals(List.of(false, true), broadcasts());
    }

    private List<Boolean> broadcasts() {
        List<Boolean> sent = new ArrayList<>();
        for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
            // Every recorded intent must carry the visibility action. A missing extra would read
            // as false.
            assertEquals("com.miui.mishare.action.VISIBILITY_CHANGED", intent.getAction());
            sent.add(intent.getBooleanExtra("visibility", false));
        }
        return sent;
    }
}
