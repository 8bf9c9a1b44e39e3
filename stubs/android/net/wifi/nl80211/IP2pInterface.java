/*
 * Stand-in for the binder interface of a P2P interface of the device's wificond (host code): its
 * signal poll answers [rssi dBm, tx Mbps, rx Mbps, frequency MHz, bandwidth MHz].
 */
package android.net.wifi.nl80211;

import android.os.IInterface;
import android.os.RemoteException;

public interface IP2pInterface extends IInterface {
    int[] signalPoll() throws RemoteException;
}
