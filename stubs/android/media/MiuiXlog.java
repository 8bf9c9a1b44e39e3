/*
 * Stand-in for the device framework's sender to the native xlog daemon (host code), which
 * uploads audio usage records; here the records go to the log under the daemon's name.
 */
package android.media;

import android.util.Log;

public class MiuiXlog {
    private static final String TAG = "MiuiXlog";

    public void miuiXlogSend(String message) {
        Log.i(TAG, message);
    }
}
