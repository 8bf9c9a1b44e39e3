/*
 * Checks the fling hook that rescales fling velocity from the app's scroller config, which is
 * pushed through an in-process input manager service. setUp drops the cached manager singletons
 * and registers that service, so each hook reads this test's config. startFlingHook builds and
 * initializes a hook under a chosen feature flag. fling advances the Robolectric clock before each
 * call, so the gap between calls is exact. While the hook's fling flag is 1, a config change is
 * held until the flag goes back to 0.
 */
package android.widget;

import static org.junit.Assert.assertEquals;

import android.app.ActivityThread;
import android.os.RemoteBinder;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;
import miui.hardware.input.overscroller.ScrollerOptimizationManager;
import miui.os.DeviceFeature;
import miui.os.StaticFinals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlingAnimationStubImplTest {
    /**
     * The config that mode "0" installs. With flingVelocityScaled 1.2, a 3000 px/s fling comes
     * back as 3600; other tests patch single keys of it with String.replace.
     */
    static final String CONFIG = "{\"isOptimizeEnable\":1,\"flywheel\":1,"
            + "\"flywheelTimeIntervalThreshold\":500,\"flywheelVelocityThreshold1\":2000,"
            + "\"flywheelVelocityThreshold2\":600,\"flywheelParam1\":0.0005,\"flywheelParam2\":1.8,"
            + "\"flywheelParam3\":15000,\"flingVelocityScaled\":1.2,\"flingVelocityMaximum\":21000,"
            + "\"friction\":-3.0,\"velocityThreshold\":50,\"flingVelocityThreshold\":400}";

    final MiuiInputManagerService mInput = new MiuiInputManagerService();

    @Before
    public void setUp() throws Exception {
        // Both singletons are nulled so the next lookup binds again to the service added below,
        // not to one left by an earlier test.
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ScrollerOptimizationManager.class, "INSTANCE", null);
        StandInServices.add(MiuiInputManager.SERVICE_NAME, RemoteBinder.of(mInput));
        setConfig("0", CONFIG);
    }

    /**
     * A null mode sends a null array, which withdraws the app's config; otherwise the pair is the
     * scroller mode and its JSON.
     */
    void setConfig(String mode, String json) throws Exception {
        mInput.setAppScrollerOptimizationConfig(ActivityThread.currentPackageName(),
                mode == null ? null : new String[] {mode, json});
    }

    /** A fling hook of this app, started on a device that tunes scrolling or not. */
    static FlingAnimationStub startFlingHook(boolean supported) {
        FlingAnimationStub stub = (FlingAnimationStub) MiuiStubRegistry.getProviders()
                .get(FlingAnimationStub.class.getName()).provideNewInstance();
        // The static final feature flag is swapped only around initialize and restored in finally,
        // so this hook keeps what it saw while later hooks see the device's own value.
        Object old = StaticFinals.set(DeviceFeature.class, "SCROLLER_OPTIMIZATION_SUPPORT", supported);
        try {
            ((FlingAnimationStubImpl) stub).initialize(RuntimeEnvironment.getApplication());
        } finally {
            StaticFinals.set(DeviceFeature.class, "SCROLLER_OPTIMIZATION_SUPPORT", old);
        }
        return stub;
    }

    private static int fling(FlingAnimationStub stub, long afterMillis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        return ((FlingAnimationStubImpl) stub).getOptimizeOfVelocityY(4000, 3000);
    }

    /**
     * The app's config scales a fling's velocity; a quick second fling the same way spins on
     * from the finger's velocity, unless the last fling was stopped more than once.
     */
    @Test
    public void flingIsScaledAndQuickRepeatsSpinTheFlywheel() {
        FlingAnimationStub stub = startFlingHook(true);

        assertEquals(3600, fling(stub, 1000));
        // Only 100 ms after the last fling, the result builds on 4000 plus an extra 1522 rather
        // than on the scaled 3600.
        assertEquals(4000 + 1522, fling(stub, 100));
        stub.abortAnimation();
        stub.abortAnimation();
        assertEquals(3600, fling(stub, 100));
    }

    /** A config change during a fling, tuned or not, is applied when the fling ends. */
    @Test
    public void configChangeWaitsForTheFlingToEnd() throws Exception {
        FlingAnimationStub stub = startFlingHook(true);
        // With the flag at 1 the new 1.5 scale waits: this fling still gets 3000 × 1.2 = 3600, and
        // 3000 × 1.5 = 4500 comes once the flag is back at 0.
        stub.setFlingFlag(1);
        setConfig("0", CONFIG.replace("\"flingVelocityScaled\":1.2", "\"flingVelocityScaled\":1.5"));
        assertEquals(3600, fling(stub, 1000));
        stub.setFlingFlag(0);
        assertEquals(4500, fling(stub, 1000));

        setConfig(null, null);
        stub.setFlingFlag(1);
        setConfig("0", CONFIG);
        // The config arrived while flagged and while none was in force, so the velocity passes
        // through at 3000 until the flag is cleared.
        assertEquals(3000, fling(stub, 1000));
        stub.setFlingFlag(0);
        assertEquals(3600, fling(stub, 1000));
    }

    /** A withdrawn config, or a device that does not tune scrolling, leaves the velocity alone. */
    @Test
    public void withoutConfigOrFeatureVelocityPassesThrough() throws Exception {
        FlingAnimationStub stub = startFlingHook(true);
        setConfig(null, null);
        assertEquals(3000, fling(stub, 1000));
        setConfig("0", CONFIG);
        assertEquals(3600, fling(stub, 1000));
        assertEquals(3000, fling(startFlingHook(false), 1000));
    }
}
