package miui.security;

import android.content.Context;

/**
 * The app-side manager of the security service, as getSystemService("security") hands it out.
 */
public class SecurityManager {
    private final ISecurityManager mService;
    private final Context mContext;

    public SecurityManager(ISecurityManager service, Context context) {
        mService = service;
        mContext = context;
    }
}
