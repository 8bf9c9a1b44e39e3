/*
 * Overlay (compile only): the device's wificond also sets up and tears down P2P interfaces.
 */
package android.net.wifi.nl80211;

import android.os.RemoteException;

public interface IWificond {
    IP2pInterface createP2pInterface(String ifaceName) throws RemoteException;

    boolean tearDownP2pInterface(String ifaceName) throws RemoteException;
}
