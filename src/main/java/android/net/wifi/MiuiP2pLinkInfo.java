/*
 * Keeps a table of P2P interface handles obtained from wificond, keyed by interface name, and
 * answers calls made on them. setupInterfaceForP2pMode must succeed for a name before
 * p2pSignalPoll or tearDownP2pInterface can act on it. tearDownP2pInterface drops an entry only
 * after wificond confirms, while clearState empties the table without calling wificond. Failures
 * are logged and reported as false rather than thrown.
 */
package android.net.wifi;

import android.net.wifi.nl80211.IP2pInterface;
import android.net.wifi.nl80211.IP2pLinkInfoStub;
import android.net.wifi.nl80211.IWificond;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

public class MiuiP2pLinkInfo implements IP2pLinkInfoStub {
    private static final String TAG = "MiuiP2pLinkInfo";
    /**
     * Holds at most one handle per name; setting up the same name again replaces the earlier
     * handle.
     */
    private HashMap<String, IP2pInterface> mP2pInterfaces = new HashMap<>();
    private IWificond mWificond;

    private IP2pInterface getP2pInterface(String ifaceName) {
        return this.mP2pInterfaces.get(ifaceName);
    }

    public void clearState() {
        this.mP2pInterfaces.clear();
    }

    public Bundle p2pSignalPoll(String iface) {
        int[] result;
        IP2pInterface p2pInterface = getP2pInterface(iface);
        Bundle resultBundle = new Bundle();
        // The result flag starts false, so every early return below reports failure; it becomes
        // true only once all five values are stored.
        resultBundle.putBoolean("result", false);
        if (p2pInterface == null) {
            Log.e(TAG, "No valid wificond client interface handler for iface=" + iface);
            return resultBundle;
        }
        try {
            result = p2pInterface.signalPoll();
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to do signal polling due to remote exception");
            return resultBundle;
        }
        // wificond must return exactly five values in this order. A null array or one of a
        // different length, for example 4, counts as invalid and none of the fields are set.
        if (result != null && result.length == 5) {
            resultBundle.putInt("currentRssiDbm", result[0]);
            resultBundle.putInt("txBitrateMbps", result[1]);
            resultBundle.putInt("rxBitrateMbps", result[2]);
            resultBundle.putInt("associationFrequencyMHz", result[3]);
            resultBundle.putInt("bandwidthMHz", result[4]);
            resultBundle.putBoolean("result", true);
            return resultBundle;
        }
        Log.e(TAG, "Invalid signal poll result from wificond");
        return resultBundle;
    }

    public boolean setupInterfaceForP2pMode(IWificond wificond, String iface) {
        Log.d(TAG, "Setting up interface for p2p mode for iface=" + iface);
        IP2pInterface p2pInterface = null;
        try {
            // wificond must be non-null here; a RemoteException and a null handle both leave the
            // table unchanged and return false.
            p2pInterface = wificond.createP2pInterface(iface);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to get IClientInterface due to remote exception");
            return false;
        }
        if (p2pInterface == null) {
            Log.e(TAG, "Could not get IClientInterface instance from wificond");
            return false;
        }
        // Marks the handle's binder as allowed to take blocking calls, because signalPoll waits
        // for wificond's answer.
        Binder.allowBlocking(p2pInterface.asBinder());
        this.mP2pInterfaces.put(iface, p2pInterface);
        return true;
    }

    public boolean tearDownP2pInterface(IWificond wificond, String iface) {
        // The local table is checked before wificond, so an unknown name fails even when wificond
        // is available.
        if (getP2pInterface(iface) == null) {
            Log.e(TAG, "No valid wificond ap interface handler for iface=" + iface);
            return false;
        } else if (wificond == null) {
            Log.e(TAG, "tearDownP2pInterface: mWificond binder is null! Did wificond die?");
            return false;
        } else {
            try {
                boolean success = wificond.tearDownP2pInterface(iface);
                if (!success) {
                    Log.e(TAG, "Failed to teardown client interface");
                    return false;
                }
                // The entry is removed only after wificond reports success; after a failure or a
                // RemoteException the handle stays, so teardown can be tried again.
                this.mP2pInterfaces.remove(iface);
                return true;
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to teardown client interface due to remote exception");
                return false;
            }
        }
    }
}
