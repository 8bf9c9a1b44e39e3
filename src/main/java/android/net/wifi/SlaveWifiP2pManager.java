package android.net.wifi;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The app-side manager of the second Wi-Fi P2P interface ("SlaveWifiP2pService"). Its state
 * machine speaks the stock P2P message protocol.
 */
public class SlaveWifiP2pManager {
    private final ISlaveWifiP2pManager mService;

    public SlaveWifiP2pManager(ISlaveWifiP2pManager service) {
        mService = service;
    }

    /**
     * Asks the P2P state machine whether it listens; the state (WIFI_P2P_LISTEN_STARTED or
     * _STOPPED) is handed to resultsCallback on the executor.
     */
    public void getListenState(Executor executor, Consumer<Integer> resultsCallback) {
        ListenStateListenerAdapter listener = new ListenStateListenerAdapter(this, executor, resultsCallback);
        Handler replyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WifiP2pManager.RESPONSE_GET_LISTEN_STATE) {
                    listener.onListenStateAvailable(msg.arg1);
                }
            }
        };
        Message request = Message.obtain(null, WifiP2pManager.GET_LISTEN_STATE);
        request.replyTo = new Messenger(replyHandler);
        try {
            mService.getP2pStateMachineMessenger().send(request);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
