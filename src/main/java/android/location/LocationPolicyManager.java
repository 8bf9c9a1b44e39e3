package android.location;

import android.content.Context;
import android.os.RemoteException;

/**
 * The app-side manager of the location policy service: reads and sets the location policy of a
 * uid (0 for none).
 */
public class LocationPolicyManager {
    private final ILocationPolicyManager mService;

    public LocationPolicyManager(ILocationPolicyManager service) {
        mService = service;
    }

    /** The manager getSystemService("locationpolicy") hands out. */
    public static LocationPolicyManager from(Context context) {
        return (LocationPolicyManager) context.getSystemService("locationpolicy");
    }

    public int getUidPolicy(int uid) {
        try {
            return mService.getUidPolicy(uid);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void setUidPolicy(int uid, int policy) {
        try {
            mService.setUidPolicy(uid, policy);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
