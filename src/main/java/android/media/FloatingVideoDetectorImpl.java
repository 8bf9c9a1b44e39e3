package android.media;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.WindowConfiguration;
import android.util.ArrayMap;

import miui.util.ReflectionUtils;

/**
 * Tells whether this process shows a video in a floating window: whether one of its activities
 * that is not paused runs in a freeform window.
 */
public class FloatingVideoDetectorImpl implements FloatingVideoDetectorStub {
    @Override
    public boolean isFloatingVideoExist() {
        ActivityThread thread = ActivityThread.currentActivityThread();
        if (thread == null) {
            return false;
        }
        ArrayMap<?, ?> records = ReflectionUtils.tryGetObjectField(thread, "mActivities", ArrayMap.class).get();
        if (records == null) {
            return false;
        }
        for (Object record : records.values()) {
            Activity activity = ReflectionUtils.tryGetObjectField(record, "activity", Activity.class).get();
            Boolean paused = ReflectionUtils.tryGetObjectField(record, "paused", Boolean.class).get();
            if (activity != null && !Boolean.TRUE.equals(paused) && activity.getResources().getConfiguration()
                    .windowConfiguration.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_FREEFORM) {
                return true;
            }
        }
        return false;
    }
}
