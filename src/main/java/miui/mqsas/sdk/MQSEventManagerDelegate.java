/*
 * Wraps the quality service's binder interface in calls that never throw. Each method looks up the
 * service, forwards the report, and logs and swallows any RemoteException. The two boolean queries
 * return false both when the service is absent and when the call fails, so callers cannot tell a
 * refusal from an outage.
 */
package miui.mqsas.sdk;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

import miui.mqsas.IMQSService;
import miui.mqsas.sdk.event.AppScoutEvent;
import miui.mqsas.sdk.event.GeneralExceptionEvent;

/**
 * The process's way to the quality service: each report goes to the service when it is running,
 * and is dropped when it is not or the call fails.
 */
public class MQSEventManagerDelegate {
    private static final String TAG = "MQSEventManagerDelegate";
    private static final String SERVICE_NAME = "MQSService";
    /**
     * Created eagerly and holds no state; the service is not cached.
     */
    private static final MQSEventManagerDelegate sInstance = new MQSEventManagerDelegate();

    private MQSEventManagerDelegate() {
    }

    public static MQSEventManagerDelegate getInstance() {
        return sInstance;
    }

    private IMQSService getService() {
        // The service is looked up on every report, so a restarted service is found again;
        // asInterface passes a null binder through as null.
        return IMQSService.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
    }

    public void reportAppScoutEvent(AppScoutEvent event) {
        IMQSService service = getService();
        try {
            if (service != null) {
                // This is a one-way call, so it returns without waiting; only a failure of the
                // binder transport, not one inside the service, can reach the catch.
                service.reportAppScoutEvent(event);
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "reportAppScoutEvent failed", e);
        }
    }

    public void reportGeneralException(GeneralExceptionEvent event) {
        IMQSService service = getService();
        try {
            if (service != null) {
                service.reportGeneralException(event);
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "reportGeneralException failed", e);
        }
    }

    /** True when the service wants the caller's heap dumped. */
    public boolean reportHighMemoryEvent(String packageName, String processName, long versionCode, String message) {
        IMQSService service = getService();
        try {
            // The && short-circuits, so with no service the remote call is skipped and false comes
            // back.
            return service != null && service.reportHighMemoryEvent(packageName, processName, versionCode, message);
        } catch (RemoteException e) {
            Slog.e(TAG, "reportHighMemoryEvent failed", e);
            return false;
        }
    }

    public void reportResourcePreleakEvent(int type, int pid, String processName, String packageName, long versionCode, String message, Bundle extras) {
        IMQSService service = getService();
        try {
            if (service != null) {
                service.reportResourcePreleakEvent(type, pid, processName, packageName, versionCode, message, extras);
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "reportResourcePreleakEvent failed", e);
        }
    }

    /** Hands the service the threads of a process that it watches for hangs; true when it took them. */
    public boolean registerApplicationScoutThread(int pid, int[] tids) {
        IMQSService service = getService();
        try {
            // Both conditions must hold for true: the service exists, and it answered that it took
            // the threads.
            return service != null && service.registerApplicationScoutThread(pid, tids);
        } catch (RemoteException e) {
            Slog.e(TAG, "registerApplicationScoutThread failed", e);
            return false;
        }
    }
}
