package android.view;

import static org.junit.Assert.assertEquals;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserSceneDetectorImplTest {
    /** Jank and launch notices go to the runtime, which lacks them here: each is logged, none thrown. */
    @Test
    public void noticesReachRuntimeWithoutThrowing() {
        UserSceneDetector detector = MiuiStubRegistry.get(UserSceneDetector.class);
        detector.notifyAppJank(120, 7, 90_000_000L, 2_000_000_000L);
        detector.notifyAppLaunchCompleted();
        assertEquals(2, ShadowLog.getLogsForTag("UserSceneDetector").size());
    }
}
