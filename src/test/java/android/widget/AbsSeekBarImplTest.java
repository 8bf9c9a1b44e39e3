/*
 * Checks the edge haptic of a seek bar. The helper remembers the progress it last saw and ticks
 * only when progress arrives on an edge from somewhere else, and only while the linear motor
 * feature flag is set.
 */
package android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.miui.base.MiuiStubRegistry;

import miui.util.DeviceFeatures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsSeekBarImplTest {
    /**
     * The feedback constant expected for an edge tick.
     */
    private static final int EDGE = 0x10000004;

    private final SeekBar mSeekBar = new SeekBar(Robolectric.setupActivity(Activity.class));
    private final AbsSeekBarStub mStub = (AbsSeekBarStub) MiuiStubRegistry.getProviders()
            .get(AbsSeekBarStub.class.getName()).provideNewInstance();

    @After
    public void tearDown() {
        // The feature flags are static, so clearing them keeps one test's linear-motor setting out
        // of the next.
        DeviceFeatures.clear();
    }

    private int dragTo(int progress) {
        mSeekBar.setProgress(progress);
        mStub.performEdgeReachedHaptic(mSeekBar);
        // A result of -1 means no haptic has been performed on the bar yet.
        return shadowOf(mSeekBar).lastHapticFeedbackPerformed();
    }

    /** Dragging onto the end of a seek bar ticks the linear motor once. */
    @Test
    public void reachingTheEndTicks() {
        DeviceFeatures.set("support_linear_motor_vibrate", true);
        mSeekBar.setProgress(50);
        // Records 50 as the starting point that the next move is judged from.
        mStub.captureState(mSeekBar);

        assertEquals(EDGE, dragTo(100));
    }

    /** No tick while staying on an edge or between them, none without the linear motor. */
    @Test
    public void ticksOnlyOnArrivalWithTheLinearMotor() {
        mSeekBar.setProgress(50);
        mStub.captureState(mSeekBar);
        assertEquals(-1, dragTo(0));

        DeviceFeatures.set("support_linear_motor_vibrate", true);
        // The earlier move to 0 without the motor still left the helper on the edge, so staying
        // there does not tick.
        assertEquals(-1, dragTo(0));
        assertEquals(-1, dragTo(40));
        assertEquals(EDGE, dragTo(0));
    }
}
