/*
 * Maps a shared app gid to the matching uid of user 0 and returns every other uid unchanged.
 */
package miui.securitycenter.powercenter;

import android.os.UserHandle;

class UidUtils {
    UidUtils() {
    }

    static int getRealUid(int uid) {
        if (isSharedGid(uid)) {
            return UserHandle.getUid(0, UserHandle.getAppIdFromSharedAppGid(uid));
        }
        return uid;
    }

    private static boolean isSharedGid(int uid) {
        // A positive app id from the shared-gid conversion is taken to mean the input is a shared
        // gid.
        return UserHandle.getAppIdFromSharedAppGid(uid) > 0;
    }
}
