package android.view;

import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserSceneDetectorImplTest {
    /** Jank and launch notices go to the runtime, which takes both: nothing fails, so nothing is logged. */
    @Test
    public void noticesReachRuntimeWithoutThrowing() {
        UserSceneDetector detector = MiuiStubRegistry.get(UserSceneDetector.class);
        detector.notifyAppJank(120, 7, 90_000_000L, 2_000_000_000L);
        detector.notifyAppLaunchCompleted();
        assertTrue(ShadowLog.getLogsForTag("UserSceneDetector").isEmpty());
    }
}
