/*
 * Stand-in for the device's location policy system service ("locationpolicy"), which runs in
 * system_server and keeps a location policy per uid (0 for none). Tests register it under the
 * service name.
 */
package android.location;

import android.util.SparseIntArray;

public class LocationPolicyService extends ILocationPolicyManager.Stub {
    private final SparseIntArray mPolicies = new SparseIntArray();

    @Override
    public synchronized int getUidPolicy(int uid) {
        return mPolicies.get(uid);
    }

    @Override
    public synchronized void setUidPolicy(int uid, int policy) {
        mPolicies.put(uid, policy);
    }
}
