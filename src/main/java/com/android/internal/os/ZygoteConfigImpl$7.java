/*
 * Runnable holding a package name and its PackageInfo; when run, it reports them through the
 * owner's singleTack with versionCode as a string, versionName as is, and the tag cpe_local.
 */
package com.android.internal.os;

import android.content.pm.PackageInfo;

class ZygoteConfigImpl$7 implements Runnable {
    final ZygoteConfigImpl this$0;
    final PackageInfo val$pInfo;
    final String val$packageName;

    ZygoteConfigImpl$7(ZygoteConfigImpl impl, String packageName, PackageInfo pInfo) {
        this.this$0 = impl;
        this.val$packageName = packageName;
        this.val$pInfo = pInfo;
    }

    public void run() {
        ZygoteConfigImpl._$$Nest$msingleTack(this.this$0, this.val$packageName, String.valueOf(this.val$pInfo.versionCode), this.val$pInfo.versionName, "cpe_local");
    }
}
