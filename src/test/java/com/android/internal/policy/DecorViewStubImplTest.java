/*
 * Tests the decor-view stub singleton: timing of volume-key dispatch written to the event log, and
 * lookups of the attached activity and action modes. The volume test brackets each dispatch with
 * beforeDispatchKeyEvent and afterDispatchKeyEvent while advancing the Robolectric clock, then
 * reads back entries with the timeout tag. An after call with no new before call logs nothing.
 */
package com.android.internal.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.EventLog;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DecorViewStubImplTest {
    /**
     * Event log tag of volume-key timeouts; timeouts() reads only entries with this tag.
     */
    private static final int VOLUME_KEY_TIMEOUT = 907002003;

    private static List<EventLog.Event> timeouts() throws Exception {
        List<EventLog.Event> events = new ArrayList<>();
        EventLog.readEvents(new int[] {VOLUME_KEY_TIMEOUT}, events);
        return events;
    }

    /** An app that holds a volume key for over half a second is reported to MiSight. */
    @Test
    public void slowVolumeKeyIsReported() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DecorViewStub stub = DecorViewStub.getInstance();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);

        stub.beforeDispatchKeyEvent(down);
        // 100 ms is under the half-second limit, so this first pair logs nothing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        stub.afterDispatchKeyEvent(down, activity);
        stub.beforeDispatchKeyEvent(down);
        // 600 ms passes the limit, so this pair logs one entry with timeOut 600.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        stub.afterDispatchKeyEvent(down, activity);
        // A second after call without a new before call adds no entry, keeping the count at one.
        stub.afterDispatchKeyEvent(down, activity);

        List<EventLog.Event> events = timeouts();
        assertEquals(1, events.size());
        // keyCode 24 is KEYCODE_VOLUME_UP and action 0 is ACTION_DOWN, both taken from the down
        // event.
        assertEquals("{\"packageName\":\"" + activity.getPackageName()
                + "\",\"keyCode\":24,\"action\":0,\"timeOut\":600}", events.get(0).getData());
    }

    /**
     * The window's activity is found through the decor's context; a floating action mode needs
     * the editor app and is left to the stock one here, as are other modes.
     */
    @Test
    public void attachedActivityAndActionModes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PhoneWindow window = (PhoneWindow) activity.getWindow();
        View decor = window.getDecorView();
        DecorViewStub stub = DecorViewStub.getInstance();
        // Minimal callback; the assertions check only whether the stub creates a mode, not how the
        // callback behaves.
        ActionMode.Callback2 callback = new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };

        assertSame(activity, stub.getAttachedActivity(window, decor, null));
        // With a null decor the stub returns null even though an activity is passed as the third
        // argument.
        assertNull(stub.getAttachedActivity(window, null, activity));
        assertNull(stub.createActionMode(ActionMode.TYPE_FLOATING, callback, decor));
        assertNull(stub.createActionMode(ActionMode.TYPE_PRIMARY, callback, decor));
    }
}
