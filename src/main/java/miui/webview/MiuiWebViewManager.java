/*
 * Process-wide client for the miuiwebview system service. getInstance looks up the service under
 * the lock on first use, wraps the binder with IMiuiWebViewManager.Stub.asInterface, and caches
 * the manager. restartWebViewProcesses forwards to that service and turns a RemoteException into
 * the system-server rethrow.
 */
package miui.webview;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

public class MiuiWebViewManager {
    public static final String SERVICE_NAME = "miuiwebview";

    private static final String TAG = "MiuiWebViewManager";

    private static final Object mLocalLock = new Object();

    private static MiuiWebViewManager sInstance = null;

    private final IMiuiWebViewManager mService;

    private Context mContext;

    private MiuiWebViewManager(IMiuiWebViewManager service) {
        mService = service;
    }

    /**
     * Every call takes the lock. If the service is not registered, it throws IllegalStateException
     * and caches nothing, so a later call tries the lookup again.
     */
    public static MiuiWebViewManager getInstance() {
        synchronized (MiuiWebViewManager.mLocalLock) {
            if (MiuiWebViewManager.sInstance == null) {
                try {
                    IMiuiWebViewManager manager = IMiuiWebViewManager.Stub.asInterface(
                            ServiceManager.getServiceOrThrow("miuiwebview"));
                    MiuiWebViewManager.sInstance = new MiuiWebViewManager(manager);
                } catch (ServiceManager.ServiceNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return MiuiWebViewManager.sInstance;
        }
    }

    public void restartWebViewProcesses() {
        try {
            mService.restartWebViewProcesses();
        } catch (RemoteException e) {
            // rethrowFromSystemServer turns the remote failure into an unchecked exception, so
            // callers need no checked RemoteException.
            throw e.rethrowFromSystemServer();
        }
    }
}
