package miui.smartcache;

import static org.junit.Assert.assertFalse;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UxPerformanceTest {
    @Test
    public void onlyTheTargetAppSwitchesTheCacheOn() {
        SystemProperties.set("persist.sys.smartcache.enable", "true");

        UxPerformance.getInstance().onAppColdLaunch(null);
        UxPerformance.getInstance().onAppColdLaunch("com.example.app");
        assertFalse(UxPerformance.ENABLE);
        assertFalse(UxPerformance.ENABLE_BITMAP);
    }
}
