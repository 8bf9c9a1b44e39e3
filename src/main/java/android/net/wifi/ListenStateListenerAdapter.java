/*
 * Adapts a Wi-Fi P2P listen-state callback into a plain Consumer: each reported state is boxed and
 * handed to the consumer as a task on the supplied executor, so the consumer runs on whatever
 * thread that executor picks.
 */
package android.net.wifi;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Binder;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

class ListenStateListenerAdapter implements WifiP2pManager.ListenStateListener {
    final Executor executor;
    final SlaveWifiP2pManager manager;
    final Consumer resultsCallback;

    ListenStateListenerAdapter(SlaveWifiP2pManager wifiP2pManager, Executor executor, Consumer consumer) {
        this.manager = wifiP2pManager;
        this.executor = executor;
        this.resultsCallback = consumer;
    }

    @Override
    public void onListenStateAvailable(final int state) {
        Binder.clearCallingIdentity();
        // Deliver the listen state on the caller-supplied executor
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf boxes the primitive because the raw Consumer accepts only an
                // Object.
                ListenStateListenerAdapter.this.resultsCallback.accept(Integer.valueOf(state));
            }
        });
    }
}
