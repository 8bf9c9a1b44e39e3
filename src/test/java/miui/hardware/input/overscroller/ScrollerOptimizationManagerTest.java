/*
 * Checks ScrollerOptimizationManager and ScrollerOptimizationConfigUtils. The manager gets a
 * two-string array for this app from the input service: a mode string and a JSON text. From these
 * it keeps a scroller mode and a parsed config. Updates pushed through the service change the mode
 * and reach registered listeners, while an update without a usable config text leaves the parsed
 * config in place. The device feature flag is switched only while the manager is built, and setUp
 * clears both cached instances so each test builds a manager against its own service.
 */
package miui.hardware.input.overscroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.os.RemoteBinder;
import android.os.StandInServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;
import miui.os.DeviceFeature;
import miui.os.StaticFinals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScrollerOptimizationManagerTest {
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ScrollerOptimizationManager.class, "INSTANCE", null);
    }

    /**
     * SCROLLER_OPTIMIZATION_SUPPORT is static final, so StaticFinals.set swaps it only around
     * getInstance, and the finally block restores the old value.
     */
    private static ScrollerOptimizationManager managerOnADeviceThatSupportsIt(boolean supported) {
        Object old = StaticFinals.set(DeviceFeature.class, "SCROLLER_OPTIMIZATION_SUPPORT", supported);
        try {
            return ScrollerOptimizationManager.getInstance();
        } finally {
            StaticFinals.set(DeviceFeature.class, "SCROLLER_OPTIMIZATION_SUPPORT", old);
        }
    }

    @Test
    public void theAppsScrollerConfigComesFromTheInputServiceAndUpdatesReachTheListeners() throws Exception {
        String app = ActivityThread.currentPackageName();
        MiuiInputManagerService service = new MiuiInputManagerService();
        service.setAppScrollerOptimizationConfig(app, new String[]{"0",
                "{\"packageName\":\"" + app + "\",\"isOptimizeEnable\":1,\"isReverseOptimizeEnable\":1,\"friction\":0.5}"});
        StandInServices.add(MiuiInputManager.SERVICE_NAME, RemoteBinder.of(service));
        ScrollerOptimizationManager manager = managerOnADeviceThatSupportsIt(true);
        List<Integer> heard = new ArrayList<>();
        // Reads the mode inside the callback, so each entry shows the mode already in force when
        // listeners run.
        ScrollerOptimizationManager.ConfigChangedListener listener = () -> heard.add(manager.getScrollerMode());
        manager.registerConfigChangedListener(listener);
        // Registered twice on purpose: the three updates below give three entries in heard, so a
        // listener is called once per update.
        manager.registerConfigChangedListener(listener);

        assertEquals(ScrollerOptimizationManager.SCROLLER_NORMAL_MODE, manager.getScrollerMode());
        ScrollerOptimizationConfig config = manager.getAppOptimizationConfig();
        assertEquals(app, config.getPackageName());
        assertEquals(0.5f, config.getFriction(), 0f);
        assertTrue(manager.getReverseOptimizeEnableStatus());
        assertFalse(manager.isDebugEnable());
        // Mode "1" with text that is not JSON: the mode turns to power but the config object stays
        // the same one.
        service.setAppScrollerOptimizationConfig(app, new String[]{"1", "power"});
        assertSame(config, manager.getAppOptimizationConfig());
        // A null array sets the mode to unknown and still keeps the config.
        service.setAppScrollerOptimizationConfig(app, null);
        assertSame(config, manager.getAppOptimizationConfig());
        // This config sets isReverseOptimizeEnable without isOptimizeEnable, and the status now
        // reads false, whereas the first config, with both at 1, read true.
        service.setAppScrollerOptimizationConfig(app, new String[]{"0", "{\"isReverseOptimizeEnable\":1}"});
        assertFalse(manager.getReverseOptimizeEnableStatus());
        // One entry per update, in order: power, unknown, normal.
        assertEquals(Arrays.asList(ScrollerOptimizationManager.SCROLLER_POWER_MODE,
                ScrollerOptimizationManager.SCROLLER_MODE_UN_KNOWN, ScrollerOptimizationManager.SCROLLER_NORMAL_MODE), heard);
    }

    @Test
    public void withoutTheFeatureNothingIsFetched() throws Exception {
        MiuiInputManagerService service = new MiuiInputManagerService();
        service.setAppScrollerOptimizationConfig(ActivityThread.currentPackageName(), new String[]{"1", "power"});
        StandInServices.add(MiuiInputManager.SERVICE_NAME, RemoteBinder.of(service));
        ScrollerOptimizationManager manager = managerOnADeviceThatSupportsIt(false);

        // The service offers mode "1", yet the mode stays normal and no config exists, so without
        // the feature the manager does not use what the service holds.
        assertEquals(ScrollerOptimizationManager.SCROLLER_NORMAL_MODE, manager.getScrollerMode());
        assertNull(manager.getAppOptimizationConfig());
    }

    @Test
    public void eachKeyOfTheConfigLandsInItsFieldAndBadTextKeepsWhatWasRead() {
        // activityBlackList is itself a string holding a JSON array, hence the escaped quotes
        // inside it.
        ScrollerOptimizationConfig config = ScrollerOptimizationConfigUtils.parseAppOptimizationConfig("{"
                + "\"packageName\":\"com.example\",\"isOptimizeEnable\":1,\"isReverseOptimizeEnable\":2,"
                + "\"friction\":0.25,\"velocityThreshold\":3,\"flywheel\":4,\"flywheelTimeIntervalThreshold\":5,"
                + "\"flywheelVelocityThreshold1\":60,\"flywheelVelocityThreshold2\":70,\"flywheelParam1\":0.125,"
                + "\"flywheelParam2\":0.375,\"flywheelParam3\":8,\"flingVelocityThreshold\":90,"
                + "\"flingVelocityScaled\":1.5,\"flingVelocityMaximum\":11000,"
                + "\"activityBlackList\":\"[\\\"com.example.A\\\",\\\"com.example.B\\\"]\"}");

        assertEquals("com.example", config.getPackageName());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 8, 11000), Arrays.asList(config.getIsOptimizeEnable(),
                config.getIsReverseOptimizeEnable(), config.getVelocityThreshold(), config.getFlywheel(),
                config.getFlywheelTimeIntervalThreshold(), config.getFlywheelParam3(), config.getFlingVelocityMaximum()));
        // These fractions are exact in binary, so the float friction widened to double compares
        // equal.
        assertEquals(Arrays.asList(0.25, 0.125, 0.375, 1.5), Arrays.asList((double) config.getFriction(),
                config.getFlywheelParam1(), config.getFlywheelParam2(), config.getFlingVelocityScaled()));
        // Each comes back one and a half times the value in the text: 60 becomes 90, 70 becomes
        // 105 and 90 becomes 135.
        assertEquals(Arrays.asList(90, 105, 135), Arrays.asList(config.getFlywheelVelocityThreshold1(),
                config.getFlywheelVelocityThreshold2(), config.getFlingVelocityThreshold()));
        assertEquals(Arrays.asList("com.example.A", "com.example.B"), config.getActivityBlackList());

        ScrollerOptimizationConfig partial = ScrollerOptimizationConfigUtils.parseAppOptimizationConfig(
                "{\"isOptimizeEnable\":1,\"friction\":\"fast\",\"flywheel\":4}");
        assertEquals(1, partial.getIsOptimizeEnable());
        // flywheel, which follows the bad friction in the text, stays 0, while isOptimizeEnable,
        // which comes before it, is kept.
        assertEquals(0, partial.getFlywheel());
        // Empty text gives no config object at all.
        assertNull(ScrollerOptimizationConfigUtils.parseAppOptimizationConfig(""));
    }
}
