/*
 * Stand-in for the device framework's hook interface (host code) through which the Wi-Fi
 * service reads the link of the P2P interface from wificond.
 */
package android.net.wifi.nl80211;

import android.os.Bundle;

public interface IP2pLinkInfoStub {
    void clearState();

    Bundle p2pSignalPoll(String iface);

    boolean setupInterfaceForP2pMode(IWificond wificond, String iface);

    boolean tearDownP2pInterface(IWificond wificond, String iface);
}
