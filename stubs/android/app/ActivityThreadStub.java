/*
 * Stand-in for the device framework's hook interface (host code) that stock ActivityThread calls;
 * get() asks the registry for its implementation.
 */
package android.app;

import android.content.pm.ApplicationInfo;

import com.miui.base.MiuiStubRegistry;

public interface ActivityThreadStub {
    static ActivityThreadStub get() {
        return MiuiStubRegistry.get(ActivityThreadStub.class);
    }

    void handleBindApplication(String processName, ApplicationInfo appInfo);

    boolean isDexPreloadDebuggable();

    boolean getRegisterMqsResult();

    void registerApplicationScoutThread(int pid);

    void checkScoutStateOnInputEvent(int inputLatency);
}
