/*
 * Overlay: the device's wificond also sets up and tears down P2P interfaces (the service that
 * implements the interface answers them).
 */
package android.net.wifi.nl80211;

import android.os.RemoteException;

public interface IWificond {
    IP2pInterface createP2pInterface(String ifaceName) throws RemoteException;

    boolean tearDownP2pInterface(String ifaceName) throws RemoteException;
}
