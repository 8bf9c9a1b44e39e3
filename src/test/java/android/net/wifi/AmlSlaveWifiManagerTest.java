/*
 * Tests AmlSlaveWifiManager, the client for the second Wi-Fi station. It runs against an
 * AmlSlaveWifiService reached through SlaveWifiManagerTest.remote, so the generated Proxy marshals
 * each call and the Stub unpacks it. The second test gives the manager a binder whose every
 * transaction throws DeadObjectException. This shows which calls are answered locally and how the
 * rest fall back.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmlSlaveWifiManagerTest {
    /** The second station is turned on, connected and off through the Proxy and Stub codes. */
    @Test
    public void secondStationThroughTheBinderCodes() {
        AmlSlaveWifiService service = new AmlSlaveWifiService();
        // remote() hides the service behind a plain Binder, so asInterface returns a Proxy and not
        // the service object itself.
        AmlSlaveWifiManager manager = new AmlSlaveWifiManager(
                IAmlSlaveWifiManager.Stub.asInterface(SlaveWifiManagerTest.remote(service)));
        // Manual connect is reported only after systemReady, so the order of these two calls
        // matters.
        assertFalse(manager.isSupportManuallyConnect());
        manager.systemReady();
        assertTrue(manager.isSupportManuallyConnect());
        assertTrue(manager.setAmlSlaveWifiEnabled(1));
        assertTrue(manager.isSlaveWifiEnabled());
        // The netId passed here is what both the current network and the connection info report
        // back.
        manager.connectToSlaveAp(5);
        assertEquals(5, manager.getSlaveWifiCurrentNetwork().getNetId());
        assertEquals(5, manager.getWifiSlaveConnectionInfo().getNetworkId());
        assertTrue(manager.disconnectSlaveWifi());
        // No DHCP information is left after the disconnect.
        assertNull(manager.getSlaveDhcpInfo());
        assertTrue(manager.isSupportDualWifi());
        assertFalse(manager.supportHbsDualWifi());
    }

    /**
     * Same-band pairs are worked out here: one frequency in the low 5 GHz bands, the other in the
     * high ones. A dead service reads as unknown and unsupported.
     */
    @Test
    public void localBandRuleAndDeadService() {
        AmlSlaveWifiManager manager = new AmlSlaveWifiManager(IAmlSlaveWifiManager.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        }));
        // These answers arrive without a working service. 5180 and 5745 are one low and one high 5
        // GHz frequency, and 5500 and 5320 are the same kind of pair in reverse order. 5260 and
        // 5320 are both low, and 2412 is outside 5 GHz.
        assertTrue(manager.isCombineBandHbsSupport(5180, 5745));
        assertTrue(manager.isCombineBandHbsSupport(5500, 5320));
        assertFalse(manager.isCombineBandHbsSupport(5260, 5320));
        assertFalse(manager.isCombineBandHbsSupport(2412, 5745));
        // The DeadObjectException does not reach the test: the state reads as unknown and dual
        // Wi-Fi as unsupported.
        assertEquals(AmlSlaveWifiManager.WIFI_SLAVE_STATE_UNKNOWN, manager.getSlaveWifiState());
        assertFalse(manager.isSupportDualWifi());
    }
}
