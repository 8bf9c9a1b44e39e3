package miui.securityspace;

import android.os.UserHandle;

/**
 * The XSpace (dual-app) user: a profile of the owner with the fixed user id 999.
 */
public final class XSpaceUserHandle {
    public static final int USER_XSPACE = 999;

    private XSpaceUserHandle() {
    }

    public static boolean isXSpaceUserId(int userId) {
        return userId == USER_XSPACE;
    }

    public static boolean isUidBelongtoXSpace(int uid) {
        return isXSpaceUserId(UserHandle.getUserId(uid));
    }

    public static boolean isXSpaceUser(UserHandle userHandle) {
        return userHandle != null && isXSpaceUserId(userHandle.getIdentifier());
    }

    /**
     * True when a caller of one of the owner and the XSpace user reaches into the other.
     */
    public static boolean canCrossUser(int userId, int uid) {
        int callingUserId = UserHandle.getUserId(uid);
        return (userId == UserHandle.USER_OWNER && isXSpaceUserId(callingUserId))
                || (isXSpaceUserId(userId) && callingUserId == UserHandle.USER_OWNER);
    }
}
