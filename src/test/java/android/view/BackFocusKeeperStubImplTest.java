/*
 * Exercises a keeper that holds back-gesture callbacks until the decor view's window regains
 * focus. It attaches to the decor's ViewTreeObserver, receives focus changes through that
 * observer, and posts work through the given main-looper handler.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackFocusKeeperStubImplTest {
    /**
     * A back callback that arrives while the window is unfocused waits for focus, and is dropped
     * when focus does not come back within 5 s; with focus it runs at once.
     */
    @Test
    public void backCallbackWaitsForFocusUntilTimeout() {
        ViewTreeObserver observer = Robolectric.setupActivity(Activity.class).getWindow().getDecorView()
                .getViewTreeObserver();
        BackFocusKeeperStub keeper = MiuiStubRegistry.get(BackFocusKeeperStub.class);
        Handler handler = new Handler(Looper.getMainLooper());
        // A one-element array lets each lambda bump a shared count.
        int[] runs = {0};
        keeper.attach(observer);

        // Focus is lost before the callback arrives, so the callback has to wait.
        observer.dispatchOnWindowFocusChange(false);
        keeper.setOnBackInvokedCallbackIfUnFocused(handler, () -> runs[0]++);
        // 4000 ms is under the 5 s limit, so the callback is still waiting and has not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, runs[0]);
        observer.dispatchOnWindowFocusChange(true);
        // Idling runs any work queued on the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);

        // The window is focused now, so the count goes from 1 to 2 with no focus change.
        keeper.setOnBackInvokedCallbackIfUnFocused(handler, () -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);

        observer.dispatchOnWindowFocusChange(false);
        keeper.setOnBackInvokedCallbackIfUnFocused(handler, () -> runs[0]++);
        // The full 5000 ms pass first, so the focus that returns on the next line finds nothing to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        observer.dispatchOnWindowFocusChange(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, runs[0]);
        keeper.detach(observer);
    }

    /** A window detached while its back callback waits gives a later callback its own 5 s. */
    @Test
    public void detachDropsTheWaitingTimeout() {
        ViewTreeObserver observer = Robolectric.setupActivity(Activity.class).getWindow().getDecorView()
                .getViewTreeObserver();
        BackFocusKeeperStub keeper = MiuiStubRegistry.get(BackFocusKeeperStub.class);
        Handler handler = new Handler(Looper.getMainLooper());
        int[] runs = {0};
        keeper.attach(observer);
        observer.dispatchOnWindowFocusChange(false);
        keeper.setOnBackInvokedCallbackIfUnFocused(handler, () -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Detaches 3 s into the first callback's wait.
        keeper.detach(observer);

        keeper.attach(observer);
        keeper.setOnBackInvokedCallbackIfUnFocused(handler, () -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Focus returns 6 s after the first callback but only 3 s after the second. One run is
        // expected only if the second wait is timed from its own start.
        observer.dispatchOnWindowFocusChange(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
        keeper.detach(observer);
    }
}
