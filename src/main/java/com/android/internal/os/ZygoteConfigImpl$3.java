/*
 * Broadcast receiver that clears the cpe_apps system setting when the package named in its check
 * is removed.
 */
package com.android.internal.os;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Slog;

class ZygoteConfigImpl$3 extends BroadcastReceiver {
    final ZygoteConfigImpl this$0;

    ZygoteConfigImpl$3(ZygoteConfigImpl impl) {
        this.this$0 = impl;
    }

    public void onReceive(Context context, Intent intent) {
        int systemPackageNamePrefixSize = "package:".length();
        // The data string has the form package:<name>; the length guard keeps substring from
        // yielding an empty name, e.g. package:com.x leaves com.x after the 8 prefix characters.
        if (intent != null && "android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()) && intent.getDataString() != null && intent.getDataString().length() > systemPackageNamePrefixSize && "com.miui.thirdappassistant".equals(intent.getDataString().substring(systemPackageNamePrefixSize))) {
            try {
                // Writing null clears the value; any failure, including a missing context, is
                // logged rather than thrown.
                Settings.System.putString(ZygoteConfigImpl._$$Nest$fgetmContext(this.this$0).getContentResolver(), "cpe_apps", null);
            } catch (Exception e) {
                Slog.e("CPE", "set cpeStr null error :", e);
            }
        }
    }
}
