/*
 * Implements the snapshot hook by forwarding each call to the snapshot service, which it looks up
 * again on every call, so a restarted service is picked up on the next call. When no service is
 * found the call does nothing, and a RemoteException is logged and swallowed, so callers never see
 * a binder failure.
 */
package miui.snapshot;

import android.memory.MiuiSnapshotStub;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

/**
 * Hands the snapshot requests to the snapshot service ("miui.snapshot"). Without the service, or
 * when a call fails, nothing is saved and the special-scene request answers false.
 */
public class SnapshotImpl implements MiuiSnapshotStub {
    private static final String TAG = "SnapshotImpl";
    private static final String SERVICE_NAME = "miui.snapshot";

    private ISnapshotService getService() {
        return ISnapshotService.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
    }

    @Override
    public void startSnapshotBack() {
        ISnapshotService service = getService();
        try {
            if (service != null) {
                service.startSnapshotBack();
            }
        } catch (RemoteException e) {
            Slog.w(TAG, "startSnapshotBack failed", e);
        }
    }

    @Override
    public boolean startSnapshotBackonSpecialScene(long value) {
        ISnapshotService service = getService();
        try {
            // When no service is found, this returns false without making a binder call.
            return service != null && service.startSnapshotBackonSpecialScene(value);
        } catch (RemoteException e) {
            Slog.w(TAG, "startSnapshotBackonSpecialScene failed", e);
            return false;
        }
    }

    @Override
    public void dropSnapshotBack() {
        ISnapshotService service = getService();
        try {
            if (service != null) {
                service.dropSnapshotBack();
            }
        } catch (RemoteException e) {
            Slog.w(TAG, "dropSnapshotBack failed", e);
        }
    }
}
