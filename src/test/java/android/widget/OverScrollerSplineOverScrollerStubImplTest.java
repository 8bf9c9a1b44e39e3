package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.RemoteBinder;
import android.os.StandInServices;
import android.view.Display;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;
import java.util.List;

import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;
import miui.hardware.input.overscroller.ScrollerOptimizationManager;
import miui.os.DeviceFeature;
import miui.os.StaticFinals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverScrollerSplineOverScrollerStubImplTest {
    final MiuiInputManagerService mInput = new MiuiInputManagerService();

    @Before
    public void setUp() throws Exception {
        // The device's rates, read once per process by the first scroller.
        ShadowSystemProperties.override("ro.vendor.mi_sf.new_dynamic_refresh_rate", "120,90,60:3000,1000");
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ScrollerOptimizationManager.class, "INSTANCE", null);
        StandInServices.add(MiuiInputManager.SERVICE_NAME, RemoteBinder.of(mInput));
        mInput.setAppScrollerOptimizationConfig(ActivityThread.currentPackageName(),
                new String[] {"0", FlingAnimationStubImplTest.CONFIG});
    }

    /** The over-scroller hook of a vertical list in the activity, on a device that tunes scrolling. */
    private static OverScrollerSplineOverScrollerStub startScroller(Activity activity, boolean scrollY) {
        FlingAnimationStub fling = FlingAnimationStubImplTest.startFlingHook(true);
        OverScrollerSplineOverScrollerStub stub = (OverScrollerSplineOverScrollerStub) MiuiStubRegistry
                .getProviders().get(OverScrollerSplineOverScrollerStub.class.getName()).provideNewInstance();
        Object old = StaticFinals.set(DeviceFeature.class, "SCROLLER_OPTIMIZATION_SUPPORT", true);
        try {
            stub.initialize(fling, activity, scrollY);
        } finally {
            StaticFinals.set(DeviceFeature.class, "SCROLLER_OPTIMIZATION_SUPPORT", old);
        }
        return stub;
    }

    /** Flings 3000 px/s from 0 and returns the update after the given time. */
    private static OverScrollerSplineOverScrollerStub.UpdateOptimizeResult flingFor(
            OverScrollerSplineOverScrollerStub stub, long millis, int fullDuration, int fullDistance) {
        stub.fling(0, 3000, 0, 10000, 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        return stub.updateByMiuiOptimize(stub.getFlingDuration(3000), 3000, 0, 0, fullDuration,
                fullDistance);
    }

    /**
     * A fling decays by the app's friction (-3) down to its velocity threshold (50): it lasts
     * ln(50/3000)/-3 s and covers (3000 - 50)/3 px; after 100 ms it runs at 3000·e^-0.3.
     */
    @Test
    public void flingFollowsTheDecayModelOfTheAppsConfig() {
        OverScrollerSplineOverScrollerStub stub = startScroller(Robolectric.setupActivity(Activity.class), true);

        OverScrollerSplineOverScrollerStub.UpdateOptimizeResult step = flingFor(stub, 100, 0, 0);

        assertTrue(stub.interceptUpdate());
        assertEquals(1364, stub.getFlingDuration(3000));
        assertEquals(983.33, stub.getFlingDistance(3000), 0.01);
        assertTrue(step.isUpdate && step.isVelocityAndPositionValid);
        assertEquals(259, step.currentPosition);
        assertEquals(2222.45, step.currVelocity, 0.01);
    }

    /**
     * With the device's rates 120, 90 and 60 above 3000 and 1000 px/s, a fast fling asks the
     * window for 120 Hz; the rate then only steps down as the fling slows, or jumps back to the
     * top.
     */
    @Test
    public void refreshRateFollowsTheFlingVelocity() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1, 320, 470, 60),
                new Display.Mode(2, 320, 470, 90), new Display.Mode(3, 320, 470, 120));
        Activity activity = Robolectric.setupActivity(Activity.class);
        OverScrollerSplineOverScrollerStub stub = startScroller(activity, true);

        assertEquals(List.of(3, 2, 2, 1, 1, 3), List.of(modeAt(stub, activity, 3500),
                modeAt(stub, activity, 2000), modeAt(stub, activity, 3000), modeAt(stub, activity, 500),
                modeAt(stub, activity, 2000), modeAt(stub, activity, 4000)));
    }

    private static int modeAt(OverScrollerSplineOverScrollerStub stub, Activity activity, float velocity) {
        stub.setRefreshRateByVelocity(velocity);
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getAttributes().preferredDisplayModeId;
    }

    /**
     * In power mode the position follows the fixed curve over the given duration; horizontal
     * scrollers and activities on the app's black list are left to the stock scroller.
     */
    @Test
    public void powerModeCurveAndWhatIsLeftAlone() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        mInput.setAppScrollerOptimizationConfig(ActivityThread.currentPackageName(), new String[] {"1", ""});
        OverScrollerSplineOverScrollerStub power = startScroller(activity, true);
        assertEquals(1, power.getScrollerMode());
        assertEquals(884, flingFor(power, 500, 1000, 1000).currentPosition);

        assertFalse(startScroller(activity, false).isOptimizeEnable());
        mInput.setAppScrollerOptimizationConfig(ActivityThread.currentPackageName(), new String[] {"0",
                FlingAnimationStubImplTest.CONFIG.replace("}", ",\"activityBlackList\":\"[\\\"android.app.Activity\\\"]\"}")});
        assertFalse(startScroller(activity, true).isOptimizeEnable());
    }

    /**
     * In power mode the velocity of a frame is the curve's, from that frame's progress: halfway
     * through 1000 ms, with 884 of 1000 px covered, the first frame runs at 884/0.5 px/s.
     */
    @Test
    public void powerModeVelocityFollowsTheCurveFromTheFirstFrame() throws Exception {
        mInput.setAppScrollerOptimizationConfig(ActivityThread.currentPackageName(), new String[] {"1", ""});
        OverScrollerSplineOverScrollerStub power = startScroller(Robolectric.setupActivity(Activity.class), true);

        assertEquals(1768, flingFor(power, 500, 1000, 1000).currVelocity, 1);
    }
}
