/*
 * Reads and sets a per-uid policy through LocationPolicyManager, treating it as an on/off
 * restriction flag: any nonzero policy reads as restricted, and setting writes either 255 or 0.
 */
package miui.securitycenter.net;

import android.content.Context;
import android.location.LocationPolicyManager;

public class MiuiLocationPolicy {
    LocationPolicyManager mLocalPolicy;

    public MiuiLocationPolicy(Context context) {
        this.mLocalPolicy = LocationPolicyManager.from(context);
    }

    /**
     * Any policy value other than 0 counts as restricted, so a uid holding some other nonzero
     * value also reports true.
     */
    public boolean getAppRestrictBackground(int uid) {
        boolean isRestricted = true;
        if (this.mLocalPolicy.getUidPolicy(uid) == 0) {
            isRestricted = false;
        }
        return isRestricted;
    }

    public void setAppRestrictBackground(int uid, boolean isRestricted) {
        if (isRestricted) {
            this.mLocalPolicy.setUidPolicy(uid, 255);
        } else {
            this.mLocalPolicy.setUidPolicy(uid, 0);
        }
    }
}
