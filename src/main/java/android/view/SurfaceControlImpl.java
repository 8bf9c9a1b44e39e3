package android.view;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallback;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.Slog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stability hook of SurfaceControl: when the process holds too many surfaces, its heap is dumped
 * so that the leak can be found. The activity manager writes the dump into the app's cache
 * directory; the request runs on its own thread, which waits up to DUMP_TIMEOUT_SECONDS for the
 * activity manager to report it done.
 */
public class SurfaceControlImpl implements SurfaceControlStub {
    private static final String TAG = "SurfaceControlImpl";
    private static final long DUMP_TIMEOUT_SECONDS = 60;

    public void dumpHprofAsync(boolean runGc) {
        new Thread(new SurfaceControlImpl$$ExternalSyntheticLambda1(this, runGc), TAG).start();
    }

    static void $r8$lambda$2e293xr9qJOXk5PiyGJA_z5ahRo(SurfaceControlImpl surfaceControl, boolean runGc) {
        surfaceControl.dumpRemoteHprof(runGc);
    }

    static void _lambda$dumpRemoteHprof$1(CountDownLatch latch, Bundle result) {
        latch.countDown();
    }

    /** True when the activity manager took the request and finished it in time. */
    boolean dumpRemoteHprof(boolean runGc) {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return false;
        }
        String processName = ActivityThread.currentProcessName();
        File file = new File(application.getCacheDir(), processName + "_" + System.currentTimeMillis() + ".hprof");
        CountDownLatch latch = new CountDownLatch(1);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            if (!ActivityManager.getService().dumpHeap(processName, UserHandle.myUserId(), true, false, runGc,
                    null, file.getPath(), fd, new RemoteCallback(new SurfaceControlImpl$$ExternalSyntheticLambda0(latch)))) {
                return false;
            }
            return latch.await(DUMP_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (IOException | RemoteException | InterruptedException e) {
            Slog.e(TAG, "Cannot dump hprof of " + processName, e);
            return false;
        }
    }
}
