/*
 * Checks MiShareRebindTask's retry and start limits with a fake bind that counts calls and reports
 * success from a flag. The looper clock is advanced in steps to trace one failing start with its
 * retries, then three quick starts where only two are taken. A reset then allows a start that
 * succeeds on its first bind.
 */
package com.miui.mishare.app.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiShareRebindTaskTest {
    private int mBinds;
    private boolean mBound;

    /**
     * doBind only counts; isBindSuccess reports mBound, so every bind fails until the flag is set.
     */
    private final MiShareRebindTask mTask = new MiShareRebindTask() {
        @Override
        protected void doBind() {
            mBinds++;
        }

        @Override
        protected boolean isBindSuccess() {
            return mBound;
        }
    };

    /** A failing bind is retried 3 times, 1 s apart; only 3 starts count until reset. */
    @Test
    public void failingBindIsRetriedThenStartsRunOut() {
        mTask.start();
        // start binds at once, and the first retry is due at 1000 ms, so 999 ms still shows 1.
        idleFor(999);
        assertEquals(1, mBinds);
        idleFor(1);
        assertEquals(2, mBinds);
        idleFor(10000);
        // One bind plus 3 retries gives 4, and 10 s more adds nothing.
        assertEquals(4, mBinds);

        // A new start cancels the pending retries; the fourth start is not taken.
        mTask.start();
        mTask.start();
        mTask.start();
        idleFor(10000);
        // The second start binds (5) and the third cancels the second's retries and binds (6). The
        // third's 3 retries give 9, and the fourth start adds none.
        assertEquals(9, mBinds);

        // reset allows starts again; with mBound set, the first bind succeeds and no retry
        // follows, giving 10.
        mTask.reset();
        mBound = true;
        mTask.start();
        idleFor(10000);
        assertEquals(10, mBinds);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
