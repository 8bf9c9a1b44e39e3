package com.android.internal.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.UserInfo;
import android.os.UserManager;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperStubImplTest {
    /**
     * Screenshots go to the service the device's resource names, unless the visible content
     * belongs to a work profile, which SystemUI's own service handles. Without the task list
     * of activity_task the content is taken as this user's.
     */
    @Test
    public void workProfileContentGoesToSystemUi() {
        Context context = RuntimeEnvironment.getApplication();
        String configured = context.getString(17040132);
        ScreenshotHelperStub stub = MiuiStubRegistry.get(ScreenshotHelperStub.class);

        stub.init(context);
        assertEquals(configured, stub.getServiceComponent(context));
        shadowOf(context.getSystemService(UserManager.class)).addUser(0, "work",
                UserInfo.FLAG_MANAGED_PROFILE);
        assertEquals("com.android.systemui/com.android.systemui.screenshot.TakeScreenshotService",
                stub.getServiceComponent(context));
    }
}
