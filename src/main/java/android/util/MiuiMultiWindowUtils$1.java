/*
 * Runnable that captures a context and a package name, and when run passes both to
 * MiuiMultiWindowUtils._$$Nest$smsaveStartFreeform.
 */
package android.util;

import android.content.Context;

class MiuiMultiWindowUtils$1 implements Runnable {
    final /* synthetic */ Context val$context;
    final /* synthetic */ String val$freeformPkg;

    MiuiMultiWindowUtils$1(Context context, String str) {
        this.val$context = context;
        this.val$freeformPkg = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        MiuiMultiWindowUtils._$$Nest$smsaveStartFreeform(this.val$context, this.val$freeformPkg);
    }
}
