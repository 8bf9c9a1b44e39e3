/*
 * Stand-in for the device framework's hook class (host code) that times service creation.
 */
package android.os.perfdebug;

import android.content.pm.ServiceInfo;

public abstract class ServiceMonitor {
    public abstract void monitorCreateBegin(int startType);

    public abstract void monitorCreateEnd(ServiceInfo serviceInfo, boolean foreground, String callerPackage, String processName, int callingUid, int callingPid);
}
