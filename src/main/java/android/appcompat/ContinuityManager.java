package android.appcompat;

import android.os.IBinder;
import android.os.ServiceManager;

/**
 * The process's manager of the app continuity service ("continuity"), which carries apps across
 * display changes such as folding.
 */
public class ContinuityManager {
    private static volatile ContinuityManager sInstance;
    private final IBinder mService;

    private ContinuityManager() {
        mService = ServiceManager.getService("continuity");
    }

    public static ContinuityManager getInstance() {
        if (sInstance == null) {
            synchronized (ContinuityManager.class) {
                if (sInstance == null) {
                    sInstance = new ContinuityManager();
                }
            }
        }
        return sInstance;
    }
}
