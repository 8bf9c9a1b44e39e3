package miui.hardware.display;

import android.os.IBinder;
import android.os.ServiceManager;

/**
 * The process's manager of the display feature service ("displayfeature"), which sets the
 * screen's colour modes.
 */
public class DisplayFeatureManager {
    private static volatile DisplayFeatureManager sInstance;
    private final IBinder mService;

    private DisplayFeatureManager() {
        mService = ServiceManager.getService("displayfeature");
    }

    public static DisplayFeatureManager getInstance() {
        if (sInstance == null) {
            synchronized (DisplayFeatureManager.class) {
                if (sInstance == null) {
                    sInstance = new DisplayFeatureManager();
                }
            }
        }
        return sInstance;
    }
}
