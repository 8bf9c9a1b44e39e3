/*
 * Tests of the view-root monitor on a simulated clock. The first test times the phases of one
 * traversal and reads the line logged under "ViewRootMonitor". The second sends surface create and
 * destroy hooks and reads the Choreographer injector's surface count.
 */
package android.os.perfdebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.animation.ChoreographerInjectorStub;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewRootMonitorImplTest {
    /**
     * Moves the simulated uptime forward, which is the clock the monitor uses to time each phase.
     */
    private static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    /** A traversal slower than a slow frame is logged with its phases, frame and draw mode. */
    @Test
    public void slowTraversalIsLoggedWithItsPhases() {
        ((PerfDebugMonitorImpl) MiuiStubRegistry.get(PerfDebugMonitor.class)).prepareMonitor();
        ViewRootMonitor monitor = MiuiStubRegistry.get(ViewRootMonitor.class);
        // The frame number set here is printed in the log as vsyncFrame=42.
        VsyncFrame.get().updateCurFrame(42);
        // Software draw mode is printed as "mode=SW".
        monitor.setDrawMode(ViewRootMonitorImpl.DRAW_MODE_SOFTWARE);
        monitor.monitorTraversalsBegin();
        monitor.monitorPerformMeasureBegin();
        advance(100);
        monitor.monitorPerformMeasureEnd();
        monitor.monitorPerformLayoutBegin();
        advance(50);
        monitor.monitorPerformLayoutEnd();
        monitor.monitorPerformDrawBegin();
        monitor.monitorViewTreePreDrawBegin();
        advance(1);
        monitor.monitorViewTreePreDrawEnd();
        monitor.monitorViewDrawBegin();
        advance(150);
        // Draw is 151 ms: the 1 ms pre-draw plus the 150 ms after monitorViewDrawBegin. viewDraw
        // prints 0 because monitorViewDrawEnd is never called.
        monitor.monitorPerformDrawEnd();
        // The total is 100 + 50 + 151 = 301 ms, which is over a slow frame, so the traversal is
        // logged.
        monitor.monitorTraversalsEnd();
        assertEquals("PerfMonitor traversals : time=301ms vsyncFrame=42 measure=100ms layout=50ms draw=151ms mode=SW "
                + "dispatchOnGlobalLayout=0ms ViewTree#OnPreDraw=1ms ViewTree#OnDraw=0ms viewDraw=0ms",
                ShadowLog.getLogsForTag("ViewRootMonitor").get(0).msg);
    }

    /**
     * Surfaces created and destroyed reach the Choreographer's count, each created one once; the
     * app becoming visible resets an empty count.
     */
    @Test
    public void surfacesAreCountedOnce() {
        ViewRootMonitor monitor = MiuiStubRegistry.get(ViewRootMonitor.class);
        ChoreographerInjectorStub choreographer = ChoreographerInjectorStub.getInstance();
        // This surface is valid, unlike the released one below.
        Surface surface = new Surface(new SurfaceTexture(0));
        monitor.onSurfaceCreate();
        // The two creates leave a count that one valid destroy is enough to empty.
        monitor.onSurfaceCreate();
        assertTrue(choreographer.getsHasSurface());
        Surface released = new Surface(new SurfaceTexture(1));
        released.release();
        // A surface that was already released does not lower the count.
        monitor.onSurfaceDestroy(released);
        assertTrue(choreographer.getsHasSurface());
        monitor.onSurfaceDestroy(surface);
        assertFalse(choreographer.getsHasSurface());
        surface.release();
        monitor.onAppVisibilityChanged(true);
        // Once the count is empty, the app becoming visible sets it to -1.
        assertEquals(-1, (int) ReflectionHelpers.getStaticField(choreographer.getClass(), "sSurfaceCount"));
    }
}
