/*
 * Stand-in for the device's wificond (a native daemon), its P2P part: it sets up and tears down
 * P2P interfaces by name, and each interface's signal poll answers the link that is put into it
 * (none while no link is up). The rest of IWificond answers as IWificond.Default does: nothing.
 */
package android.net.wifi.nl80211;

import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class WificondService extends IWificond.Default {
    /** The P2P interfaces set up, by name. */
    public final Map<String, P2pInterface> p2pInterfaces = new HashMap<>();

    @Override
    public IP2pInterface createP2pInterface(String ifaceName) {
        P2pInterface p2pInterface = new P2pInterface();
        p2pInterfaces.put(ifaceName, p2pInterface);
        return p2pInterface;
    }

    @Override
    public boolean tearDownP2pInterface(String ifaceName) {
        return p2pInterfaces.remove(ifaceName) != null;
    }

    /** One P2P interface; link is [rssi dBm, tx Mbps, rx Mbps, frequency MHz, bandwidth MHz]. */
    public static class P2pInterface extends Binder implements IP2pInterface {
        public int[] link;

        @Override
        public int[] signalPoll() {
            return link;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
