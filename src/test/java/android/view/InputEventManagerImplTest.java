package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.miui.FrameworkExtResources;
import android.os.SystemClock;

import java.util.List;

import miui.os.DeviceFeature;
import miui.util.DeviceFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowLog;

// miui classes instrumented, so that a test can start the device's class state afresh
@Config(instrumentedPackages = "miui.")
@RunWith(RobolectricTestRunner.class)
public class InputEventManagerImplTest {
    private static MotionEvent touch(int action, long eventTime, int toolType, int flags) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = toolType;
        return MotionEvent.obtain(eventTime, eventTime, action, 1,
                new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords()},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, flags);
    }

    private static List<String> inputLogs() {
        return ShadowLog.getLogsForTag("MIUIInput").stream().map(log -> log.msg).toList();
    }

    /** A fresh process: no gesture in progress, no debug level, no back key pending. */
    @Before
    public void setUp() throws Exception {
        RobolectricInternals.performStaticInitialization(InputEventManagerImpl.class);
    }

    /**
     * A knock is consumed unlogged; a touch is passed on, its down and up logged with the moves
     * between; an event that waited over 2.5 s is reported to the app's scout.
     */
    @Test
    public void knockConsumedTouchLoggedSlowEventReported() {
        InputEventManagerStub input = InputEventManagerStub.getInstance();
        long now = SystemClock.uptimeMillis();
        assertTrue(input.onInputEvent(touch(MotionEvent.ACTION_DOWN, now, 32, 0), "w"));
        assertTrue(inputLogs().isEmpty());

        assertFalse(input.onInputEvent(touch(MotionEvent.ACTION_DOWN, now, MotionEvent.TOOL_TYPE_FINGER, 0), "w"));
        input.onInputEvent(touch(MotionEvent.ACTION_MOVE, now, MotionEvent.TOOL_TYPE_FINGER, 0), "w");
        input.onInputEvent(touch(MotionEvent.ACTION_UP, now, MotionEvent.TOOL_TYPE_FINGER, 0), "w");
        assertEquals(2, inputLogs().size());
        assertTrue(inputLogs().get(1).startsWith("[MotionEvent] ViewRootImpl windowName 'w', { action=ACTION_UP"));
        assertTrue(inputLogs().get(1).endsWith(" moveCount:1"));

        SystemClock.setCurrentTimeMillis(now + 3000);
        input.onInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0), "w");
        assertTrue(inputLogs().get(3).startsWith("AnrScout input event latency is 3000"));
    }

    /**
     * The debug flags of the latest touch set the log level; the one-way flag skips finishing;
     * a back key that the app's onBackPressed never sees is logged as intercepted.
     */
    @Test
    public void debugLevelOnewayAndBackIntercept() {
        InputEventManagerStub input = InputEventManagerStub.getInstance();
        long now = SystemClock.uptimeMillis();
        input.onInputEvent(touch(MotionEvent.ACTION_MOVE, now, MotionEvent.TOOL_TYPE_FINGER, 0x400000), "w");
        input.logMIUIInputDetailMessage("detail");
        input.logMIUIInputMajorMessage("major");
        input.onInputEvent(touch(MotionEvent.ACTION_MOVE, now, MotionEvent.TOOL_TYPE_FINGER, 0), "w");
        input.logMIUIInputMajorOrDetailMessage("either");
        assertTrue(inputLogs().contains("detail"));
        assertFalse(inputLogs().contains("major"));
        assertFalse(inputLogs().contains("either"));
        assertTrue(input.isOneway(touch(MotionEvent.ACTION_MOVE, now, MotionEvent.TOOL_TYPE_FINGER, 0x2000000)));

        Window.Callback callback = Robolectric.setupActivity(Activity.class);
        KeyEvent backUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        input.markBackKeyEventInterceptedPending(backUp, callback, -1);
        input.onBackPressed();
        input.logBackKeyEventIntercepted();
        assertFalse(inputLogs().contains("Back key is intercepted by the app"));
        input.markBackKeyEventInterceptedPending(backUp, callback, -1);
        input.logBackKeyEventIntercepted();
        assertTrue(inputLogs().contains("Back key is intercepted by the app"));
    }

    /**
     * Low-latency touch needs the device feature, then the package in the device's list, which
     * is empty here.
     */
    @Test
    public void lowLatencyNeedsDeviceFeatureAndListedPackage() throws Exception {
        InputEventManagerStub input = InputEventManagerStub.getInstance();
        input.init("com.example.game");
        assertFalse(input.onBatchedInputEventPending(InputDevice.SOURCE_TOUCHSCREEN));

        FrameworkExtResources.install();
        DeviceFeatures.set("support_low_latency", true);
        RobolectricInternals.performStaticInitialization(DeviceFeature.class);
        RobolectricInternals.performStaticInitialization(LowLatency.class);
        input.init("com.example.game");
        assertFalse(input.onBatchedInputEventPending(InputDevice.SOURCE_TOUCHSCREEN));
        DeviceFeatures.clear();
    }
}
