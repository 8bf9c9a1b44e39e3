package miui.securityspace;

import android.app.ActivityThread;
import android.app.Application;
import android.os.UserHandle;
import android.provider.Settings;

/**
 * Facts about users that share data with the owner.
 */
public final class CrossUserUtils {
    /** Secure setting of the owner that holds the second (security) space's user id. */
    private static final String SECOND_USER_ID = "second_user_id";

    private CrossUserUtils() {
    }

    /** The second space's user id, or UserHandle.USER_NULL when there is none. */
    public static int getSecondSpaceId() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            return UserHandle.USER_NULL;
        }
        return Settings.Secure.getIntForUser(application.getContentResolver(), SECOND_USER_ID,
                UserHandle.USER_NULL, UserHandle.USER_OWNER);
    }
}
