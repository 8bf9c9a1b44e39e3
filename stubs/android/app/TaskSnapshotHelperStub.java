/*
 * Stand-in for the device framework's hook interface (host code) of the task snapshot and
 * starting-window code.
 */
package android.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

public interface TaskSnapshotHelperStub {
    boolean checkExpired(String name, long currentTime, long createTime);

    long delayTime(String name);

    void destroyQS(int userId);

    boolean ensureEnable(Context context, String name);

    boolean ensureEnable(Context context, String packageName, String componentName);

    boolean ensureSysLite(Context context);

    boolean forceBlackSplash(String packageName);

    boolean isCompatibilityMode();

    boolean isMiuiHome(String packageName);

    Drawable setBackgroundWithQS(Context context, int userId);

    Drawable setBackgroundWithQS(Context context, int userId, ActivityInfo info);

    long shouldDelay(Context context, String packageName, String callingPackage, int userId, ActivityInfo info, boolean usingInStarter, boolean disableFromDebugOption);

    boolean shouldSkipSplashForGame(String activityName);
}
