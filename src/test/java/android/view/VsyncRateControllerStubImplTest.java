package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VsyncRateControllerStubImplTest {
    /** The window's Choreographer as the controller drives it: the divisors set, "request" for a request. */
    private final List<String> mChoreographer = new ArrayList<>();
    private VsyncRateControllerStub mController;

    /** The controller of a window on the 60 Hz display. */
    @Before
    public void setUp() {
        ViewRootImpl root = Robolectric.setupActivity(Activity.class).getWindow().getDecorView().getViewRootImpl();
        mController = (VsyncRateControllerStub) MiuiStubRegistry.getProviders()
                .get(VsyncRateControllerStub.class.getName()).provideNewInstance();
        assertFalse(mController.isEnabled());
        mController.initialize(root, new VsyncRateControllerStub.ChoreographerStub() {
            @Override
            public void requestVsyncRate() {
                mChoreographer.add("request");
            }

            @Override
            public void setVsyncRate(int rate) {
                mChoreographer.add(Integer.toString(rate));
            }
        });
    }

    /**
     * A frame rate becomes a divisor of the refresh rate, set once; a new refresh rate resets it,
     * and the next rate divides the new refresh rate.
     */
    @Test
    public void rateBecomesDivisorResetOnDisplayChange() {
        assertTrue(mController.isEnabled());
        mController.setVsyncRate(30f);
        mController.setVsyncRate(30f);
        mController.setVsyncRate(20f);
        mController.onDisplayChanged(120f);
        shadowOf(Looper.getMainLooper()).idle();
        mController.setVsyncRate(30f);
        assertEquals(List.of("2", "3", "0", "request", "4"), mChoreographer);
    }

    /** A new refresh rate while no divisor is set is still the one the next rate divides. */
    @Test
    public void refreshRateChangeWithoutDivisorIsKept() {
        mController.onDisplayChanged(120f);
        shadowOf(Looper.getMainLooper()).idle();
        mController.setVsyncRate(30f);
        assertEquals(List.of("4"), mChoreographer);
    }

    /** Freeform windows run at 60 fps until they leave freeform; an idle timer sets 60 fps unless cancelled. */
    @Test
    public void freeformAndIdleTimerSetDefaultRate() {
        mController.onWindowModeChanged(1, 5);
        shadowOf(Looper.getMainLooper()).idle();
        mController.onWindowModeChanged(5, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1", "0", "request"), mChoreographer);

        mController.scheduleSetVsyncRateOnIdle(SystemClock.uptimeMillis() + 2000);
        mController.cancelSetVsyncRate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        mController.scheduleSetVsyncRateOnIdle(SystemClock.uptimeMillis() + 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("1", "0", "request", "1"), mChoreographer);
    }
}
