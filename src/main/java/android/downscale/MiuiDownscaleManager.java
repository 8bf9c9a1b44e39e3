/*
 * Lazily creates one process-wide manager bound to the service registered as miui.downscale. The
 * manager asks that service once whether downscaling is enabled and caches the answer for later
 * calls.
 */
package android.downscale;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

public class MiuiDownscaleManager {
    private static final Object sLock = new Object();
    private static volatile MiuiDownscaleManager sInstance = null;
    private static final String TAG = "MiuiDownscaleManager";
    private IMiuiDownscale mRemote = IMiuiDownscale.Stub.asInterface(ServiceManager.getService("miui.downscale"));
    private Boolean mDownscaleEnable = null;

    /**
     * Uses double-checked locking on sLock; the volatile field makes the fully built instance
     * visible to threads that skip the lock.
     */
    public static MiuiDownscaleManager getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new MiuiDownscaleManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isDownscaleEnable() {
        // The first call fixes the cached value. It is the remote answer, or false when no service
        // was found or the binder call threw. Later calls return the cache without another binder
        // call.
        if (this.mDownscaleEnable == null) {
            if (this.mRemote != null) {
                try {
                    this.mDownscaleEnable = Boolean.valueOf(this.mRemote.isDownscaleEnable());
                } catch (RemoteException e) {
                    Slog.e(TAG, "isDownscaleEnable failed", e);
                    this.mDownscaleEnable = false;
                }
            } else {
                this.mDownscaleEnable = false;
            }
        }
        if (this.mDownscaleEnable == null) {
            return false;
        }
        return this.mDownscaleEnable.booleanValue();
    }
}
