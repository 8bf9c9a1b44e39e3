/*
 * Runnable that makes the owner's CompatEngineOneTrackManager bind its tracking service; that call
 * skips binding when a binder is already held.
 */
package com.android.internal.os;

class ZygoteConfigImpl$4 implements Runnable {
    final ZygoteConfigImpl this$0;

    ZygoteConfigImpl$4(ZygoteConfigImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        ZygoteConfigImpl._$$Nest$fgetcpeOneTrackManager(this.this$0).bindTrackService();
    }
}
