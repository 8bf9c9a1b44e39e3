/*
 * Stand-in for the device's second Wi-Fi P2P service "SlaveWifiP2pService" (system_server with its
 * P2P state machine on the device). Its state machine's messenger takes the stock P2P messages
 * START_LISTEN and STOP_LISTEN and answers GET_LISTEN_STATE with whether it listens; it keeps the
 * Miracast mode it was given. It has a second P2P interface, which is down.
 */
package android.net.wifi;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class SlaveWifiP2pService extends ISlaveWifiP2pManager.Stub {
    private boolean mListening;
    private int mMiracastMode;

    private final Messenger mStateMachine = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WifiP2pManager.START_LISTEN:
                    mListening = true;
                    break;
                case WifiP2pManager.STOP_LISTEN:
                    mListening = false;
                    break;
                case WifiP2pManager.GET_LISTEN_STATE:
                    try {
                        msg.replyTo.send(Message.obtain(null, WifiP2pManager.RESPONSE_GET_LISTEN_STATE, mListening
                                ? WifiP2pManager.WIFI_P2P_LISTEN_STARTED : WifiP2pManager.WIFI_P2P_LISTEN_STOPPED, 0));
                    } catch (RemoteException e) {
                        // the client is gone
                    }
                    break;
                default:
                    break;
            }
        }
    });

    public int getMiracastMode() {
        return mMiracastMode;
    }

    @Override
    public void checkConfigureWifiDisplayPermission() {
    }

    @Override
    public void close(IBinder binder) {
    }

    @Override
    public Messenger getMessenger(IBinder binder, String callingPackage, Bundle extras) {
        return mStateMachine;
    }

    @Override
    public Messenger getP2pStateMachineMessenger() {
        return mStateMachine;
    }

    @Override
    public long getSupportedFeatures() {
        return 0;
    }

    @Override
    public boolean isP2p1Up() {
        return false;
    }

    @Override
    public void setMiracastMode(int mode) {
        mMiracastMode = mode;
    }

    @Override
    public boolean supportDualP2p() {
        return true;
    }

    @Override
    public void tearDownP2p1() {
    }
}
