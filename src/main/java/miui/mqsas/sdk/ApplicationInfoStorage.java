/*
 * Lazily created process-wide singleton that records whether the app running this code has
 * ApplicationInfo.FLAG_SYSTEM; getIsSystem reports false until init is called with a Context.
 */
package miui.mqsas.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ApplicationInfoStorage {
    private Context mContext;

    public boolean mIsSystemApp;
    public static ApplicationInfoStorage sInstance;

    private ApplicationInfoStorage() {
    }

    public static ApplicationInfoStorage getInstance() {
        synchronized (ApplicationInfoStorage.class) {
            if (sInstance == null) {
                 sInstance = new ApplicationInfoStorage();
            }
            return sInstance;
        }
    }

    public boolean getIsSystem() {
        return mIsSystemApp;
    }

    public void init(Context context) {
        mContext = context;
        // The flag is only ever set to true, so a later init with a non-system context does not
        // clear it.
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
            mIsSystemApp = true;
        }
    }
}
