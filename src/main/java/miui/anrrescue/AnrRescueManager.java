/*
 * Gives the process one shared client for the binder service registered as "anrrescue", created on
 * the first getInstance call.
 */
package miui.anrrescue;

import android.os.ServiceManager;

/**
 * The process's manager of the ANR rescue service ("anrrescue").
 */
public class AnrRescueManager {
    private static volatile AnrRescueManager sInstance;
    private final IAnrRescueManager mService;

    private AnrRescueManager() {
        mService = IAnrRescueManager.Stub.asInterface(ServiceManager.getService("anrrescue"));
    }

    public static AnrRescueManager getInstance() {
        // volatile lets this unlocked check see only a fully built object, and the second check
        // under the lock stops two threads from both constructing one.
        if (sInstance == null) {
            synchronized (AnrRescueManager.class) {
                if (sInstance == null) {
                    sInstance = new AnrRescueManager();
                }
            }
        }
        return sInstance;
    }
}
