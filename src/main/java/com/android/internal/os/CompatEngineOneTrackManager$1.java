/*
 * Stores the track service's binder and bound flag on the manager whenever the connection changes.
 * Both fields are written while holding the manager class's monitor, which is shared by every
 * manager instance.
 */
package com.android.internal.os;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miui.analytics.ITrackBinder;

/**
 * Keeps the track service's binder while it is connected and wakes a track call that waits for
 * it.
 */
class CompatEngineOneTrackManager$1 implements ServiceConnection {
    final CompatEngineOneTrackManager this$0;

    CompatEngineOneTrackManager$1(CompatEngineOneTrackManager manager) {
        this.this$0 = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (CompatEngineOneTrackManager.class) {
            CompatEngineOneTrackManager._$$Nest$fputmITrackBinder(this.this$0, ITrackBinder.Stub.asInterface(service));
            CompatEngineOneTrackManager._$$Nest$fputisServiceBind(this.this$0, true);
            // Runs only after both fields are set, so every thread waiting on the class monitor
            // wakes to find the binder ready.
            CompatEngineOneTrackManager.class.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Sends no notify here. The binder is cleared and the flag set to false, so later callers
        // see the service as unbound.
        synchronized (CompatEngineOneTrackManager.class) {
            CompatEngineOneTrackManager._$$Nest$fputmITrackBinder(this.this$0, null);
            CompatEngineOneTrackManager._$$Nest$fputisServiceBind(this.this$0, false);
        }
    }
}
