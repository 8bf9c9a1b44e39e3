/*
 * Remembers the last reported visibility and broadcasts each real change. The broadcast is sent
 * only while the service is marked bound; a change made while unbound sets a pending flag, and
 * handleAfterServiceBound sends one broadcast with the latest value.
 */
package com.miui.mishare.app.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VisibilityChangeManager {

    private final static String TAG = "VisibilityChangeManager";
    private final Context mContext;

    private Boolean mVisibility;
    private boolean mIsServiceBind = false;
    private boolean mIsNeedNotify = false;

    public VisibilityChangeManager(Context mContext) {
        this.mContext = mContext;
    }

    private void broadcastChange() {
        Intent intent = new Intent("com.miui.mishare.action.VISIBILITY_CHANGED");
        // Boolean.TRUE.equals turns a null mVisibility into false instead of failing on unboxing.
        intent.putExtra("visibility", Boolean.TRUE.equals(mVisibility));
        mContext.sendBroadcast(intent);
        Log.d(TAG, "broadcastChange");
    }

    public void handleAfterServiceBound() {
        mIsServiceBind = true;
        if (mIsNeedNotify) {
            mIsNeedNotify = false;
            broadcastChange();
        }
    }

    public void handleAfterServiceUnBound() {
        mIsServiceBind = false;
    }


    public void onVisibilityChanged(boolean visible) {
        // A null value means nothing has been reported yet, so the first call always counts;
        // reporting true twice broadcasts only once.
        if (mVisibility == null || mVisibility != visible) {
            mVisibility = visible;
            if (mIsServiceBind) {
                broadcastChange();
            } else {
                mIsNeedNotify = true;
            }
            Log.d(TAG, "onVisibilityChanged,set mVisibility = " + mVisibility);
        }
    }
}
