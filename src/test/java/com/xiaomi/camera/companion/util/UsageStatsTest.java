/*
 * Records one camera use, then checks which later opens count as a camera switch inside the same
 * app: the time limit, and that the package, version, signature and camera id must each fit.
 * SystemClock.sleep under Robolectric moves the test clock forward instead of blocking.
 */
package com.xiaomi.camera.companion.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.xiaomi.camera.companion.AppEntityInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsageStatsTest {
    /** The same app opening another camera within 5 s of its last use is a camera switch. */
    @Test
    public void sameAppOtherCameraWithinFiveSecondsIsASwitch() {
        UsageStats stats = UsageStats.getInstance();
        AppEntityInfo app = app("com.example.camera", 3, "sig");
        // Every later check compares against this record for camera 0 held by the singleton.
        stats.addUsageRecord(0, app);

        // After exactly 5000 ms the window still holds, so the limit itself counts as inside; one
        // more millisecond later the same query gives false.
        SystemClock.sleep(5000);
        // A new AppEntityInfo with equal fields still matches, so the match is on content, not on
        // the object; changing version, signature or package, reusing camera 0, or passing null
        // each give false.
        assertTrue(stats.isCameraSwitchingInSameApp(1, app("com.example.camera", 3, "sig")));
        assertFalse(stats.isCameraSwitchingInSameApp(0, app));
        assertFalse(stats.isCameraSwitchingInSameApp(1, app("com.example.camera", 4, "sig")));
        assertFalse(stats.isCameraSwitchingInSameApp(1, app("com.example.camera", 3, "other")));
        assertFalse(stats.isCameraSwitchingInSameApp(1, app("com.other", 3, "sig")));
        assertFalse(stats.isCameraSwitchingInSameApp(1, null));
        SystemClock.sleep(1);
        assertFalse(stats.isCameraSwitchingInSameApp(1, app));
    }

    /**
     * The three fields set here are the ones the checks vary; the signature list has a single
     * entry.
     */
    private static AppEntityInfo app(String packageName, long versionCode, String signature) {
        AppEntityInfo info = new AppEntityInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.signatures = List.of(signature);
        return info;
    }
}
