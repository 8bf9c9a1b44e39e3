/*
 * Content observer that makes its ZygoteConfigImpl reload cloud data on each change, with
 * callbacks delivered on the given handler.
 */
package com.android.internal.os;

import android.database.ContentObserver;
import android.os.Handler;

class ZygoteConfigImpl$1 extends ContentObserver {
    final ZygoteConfigImpl this$0;

    ZygoteConfigImpl$1(ZygoteConfigImpl impl, Handler handler) {
        super(handler);
        this.this$0 = impl;
    }

    public void onChange(boolean selfChange) {
        ZygoteConfigImpl._$$Nest$mupdateCloudData(this.this$0);
    }
}
