/*
 * Runnable holding a package name and its PackageInfo; when run, it passes them to the owner's
 * singleTack, with versionCode turned into a string, versionName unchanged, and cpe_cloud as tag.
 */
package com.android.internal.os;

import android.content.pm.PackageInfo;

class ZygoteConfigImpl$6 implements Runnable {
    final ZygoteConfigImpl this$0;
    final PackageInfo val$pInfo;
    final String val$packageName;

    ZygoteConfigImpl$6(ZygoteConfigImpl impl, String packageName, PackageInfo pInfo) {
        this.this$0 = impl;
        this.val$packageName = packageName;
        this.val$pInfo = pInfo;
    }

    public void run() {
        ZygoteConfigImpl._$$Nest$msingleTack(this.this$0, this.val$packageName, String.valueOf(this.val$pInfo.versionCode), this.val$pInfo.versionName, "cpe_cloud");
    }
}
