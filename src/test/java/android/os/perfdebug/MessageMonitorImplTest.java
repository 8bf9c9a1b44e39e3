/*
 * One test that runs the message monitor through a message dispatch and then through an input
 * event, on a simulated clock. Between the begin and end marks it checks what a watchdog would
 * read. After the end marks the monitor reports that nothing is running. Every begin mark is
 * paired with an end mark for the same object.
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MessageMonitorImplTest {
    /**
     * The looper marks the message it runs; a watchdog reads the message, how long it has run and
     * its description, and the input event being handled.
     */
    @Test
    public void runningMessageAndEvent() {
        MessageMonitor monitor = MiuiStubRegistry.get(MessageMonitor.class);
        Handler handler = new Handler(Looper.getMainLooper());
        // The message is never queued, so its when stays 0, and that 0 shows up in the
        // description.
        Message msg = Message.obtain(handler, 5);
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        monitor.markDispatchBegin(msg);
        ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        assertSame(msg, monitor.getRunningMessage());
        // Only the 30 ms since markDispatchBegin counts; the 10 ms before the mark does not.
        assertEquals(30, monitor.getRunningMessageDuration());
        // Latency is the uptime at the begin mark minus when: now minus 30, minus 0.
        assertEquals("Running message {target=android.os.Handler callback=null what=5 when=0 latency="
                + (SystemClock.uptimeMillis() - 30) + "ms wall=30ms}", monitor.getRunningMessageInfo());
        monitor.markDispatchEnd(msg);
        assertEquals("No running message", monitor.getRunningMessageInfo());
        // Once the dispatch has ended, the duration goes back to 0.
        assertEquals(0, monitor.getRunningMessageDuration());

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        monitor.markInputEventBegin(event);
        ShadowSystemClock.advanceBy(Duration.ofMillis(7));
        assertSame(event, monitor.getRunningEvent());
        assertEquals(7, monitor.getRunningEventDuration(event));
        monitor.markInputEventEnd(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Ending a different event, here an ACTION_UP, leaves the running event in place; only
        // ending the same event clears it.
        assertSame(event, monitor.getRunningEvent());
        monitor.markInputEventEnd(event);
        assertNull(monitor.getRunningEvent());
        // The MessageMonitorInfo hook reads the same state as the monitor, so it also reports no
        // running message.
        assertEquals("No running message",
                MiuiStubRegistry.get(MessageMonitor.MessageMonitorInfo.class).getInfo(SystemClock.uptimeMillis()));
    }
}
