package miui.os;

import android.os.Process;
import android.os.UserHandle;

/**
 * User helpers beside the stock UserHandle.
 */
public class UserHandleEx {
    /** The user the calling process runs as. */
    public static int myUserId() {
        return UserHandle.getUserId(Process.myUid());
    }
}
