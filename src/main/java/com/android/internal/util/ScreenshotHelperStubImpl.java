/*
 * Chooses the screenshot service component. Once init stores the user and task services,
 * getServiceComponent finds the user of the first visible, non-pinned root task on the default
 * display. It returns a fixed SystemUI component if that user is a managed profile, and a resource
 * string otherwise.
 */
package com.android.internal.util;

import static android.app.WindowConfiguration.WINDOWING_MODE_PINNED;

import android.app.ActivityTaskManager;
import android.app.ActivityTaskManager.RootTaskInfo;
import android.app.IActivityTaskManager;
import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;
import android.view.Display;

public class ScreenshotHelperStubImpl implements ScreenshotHelperStub {

    private static final String TAG = "ScreenshotHelperStub";

    private boolean mIsInitialized;
    private IActivityTaskManager mAtmService;
    private UserManager mUm;

    // Find the primary content user which should hold the managed-profile separation for screenshot.
    private int getPrimaryContentUserId() {
        try {
            for (RootTaskInfo ti : mAtmService.getAllRootTaskInfosOnDisplay(Display.DEFAULT_DISPLAY)) {
                if (nonPipVisibleTask(ti)) {
                    // The last valid content userId will do.
                    return ti.childTaskUserIds[ti.childTaskIds.length - 1];
                }
            }
        } catch (Exception e) {
            // If this call fails, or no task qualifies, the process's own user id is used.
            Log.e(TAG, "get primary content userId", e);
        }
        // By default return the current userId.
        return UserHandle.myUserId();
    }

    private boolean nonPipVisibleTask(RootTaskInfo ti) {
        return ti.getWindowingMode() != WINDOWING_MODE_PINNED && ti.isVisible() && ti.isRunning
                && ti.numActivities > 0 && ti.topActivity != null && ti.childTaskIds.length > 0;
    }

    @Override
    public String getServiceComponent(Context context) {
        if (mUm == null) {
            // Not initialized yet, just give the default return.
            return context.getResources().getString(17040132);
        }

        String screenshotService;
        // If init did not finish, mIsInitialized stays false and the SystemUI component is used as
        // well.
        if (!mIsInitialized || mUm.isManagedProfile(getPrimaryContentUserId())) {
            screenshotService = "com.android.systemui/com.android.systemui.screenshot.TakeScreenshotService";
        } else {
            screenshotService = context.getResources().getString(17040132);
        }

        return screenshotService;
    }

    @Override
    public void init(Context context) {
        mUm = (UserManager) context.getSystemService(Context.USER_SERVICE);
        mAtmService = ActivityTaskManager.getService();
        mIsInitialized = true;
    }

}
