/*
 * Stand-in for the device framework's resource-leak monitor hook (host code). getInstance() asks
 * the registry.
 */
package miui.stability;

import android.content.Context;

import com.miui.base.MiuiStubRegistry;

public interface ResMonitorStub {
    /**
     * The order matters: an ordinal is the row of the fd thresholds (system server, app, native
     * service), and UNKNOWN, past the rows, has none.
     */
    enum ProcType {
        SYSTEM_SERVER,
        APP,
        SERVICE,
        UNKNOWN
    }

    static ResMonitorStub getInstance() {
        return MiuiStubRegistry.get(ResMonitorStub.class);
    }

    void init(boolean isSystem);

    boolean isEnabled();

    boolean isInWhiteList(String packageName);

    void setAppInfo(Context context);

    void switchFdTrackState(long mode);
}
