/*
 * Tests SlaveWifiManager, the framework client for the second Wi-Fi station, against a
 * SlaveWifiService reached through a real Proxy and Stub pair. Every call is therefore marshalled
 * into a Parcel and back. The remote helper is also used by the other second-station tests in this
 * package. The second test covers failure: a binder that always throws DeadObjectException, and a
 * null binder passed to the constructor.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.miui.FrameworkExtResources;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlaveWifiManagerTest {
    /** The service as another process sees it: calls go through the Proxy and the Stub. */
    static IBinder remote(Binder service) {
        // A bare Binder has no local interface attached, so Stub.asInterface wraps it in a Proxy.
        // onTransact then forwards each Parcel to the service's own transact, which dispatches to
        // its Stub.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    /** Settings turns the second station on and connects it to a saved network, then off again. */
    @Test
    public void secondStationConnectsAndTurnsOff() {
        Context context = RuntimeEnvironment.getApplication();
        SlaveWifiService service = new SlaveWifiService();
        // The manager takes the context, which supplies the caller's package name sent with the
        // enable call.
        SlaveWifiManager manager = new SlaveWifiManager(context, ISlaveWifiManager.Stub.asInterface(remote(service)));
        assertFalse(manager.isSlaveWifiEnabled());
        assertTrue(manager.setWifiSlaveEnabled(true));
        assertTrue(manager.isSlaveWifiEnabled());
        // The service records which package turned the station on; here that is the test
        // application's op package.
        assertEquals(context.getOpPackageName(), service.getEnabledBy());

        // With a null first argument the connection still takes the netId and BSSID given after
        // it, and the connection info reports both.
        manager.connectToSlaveApWithBssid(null, 3, "02:00:00:00:00:01");
        assertEquals(3, manager.getWifiSlaveConnectionInfo().getNetworkId());
        assertEquals("02:00:00:00:00:01", manager.getWifiSlaveConnectionInfo().getBSSID());
        assertEquals(3, manager.getSlaveWifiCurrentNetwork().getNetId());
        // While connected the station reads as busy, and this service reports DBS dual Wi-Fi
        // support.
        assertTrue(manager.isBusySlaveWifi());
        assertTrue(manager.supportDbsDualWifi());

        manager.setWifiSlaveEnabled(false);
        // Turning the station off resets the state to disabled and clears the current network.
        assertEquals(SlaveWifiManager.WIFI_SLAVE_STATE_DISABLED, manager.getSlaveWifiState());
        assertNull(manager.getSlaveWifiCurrentNetwork());
        // getAutoDisableDefault reads framework resources, so those are installed first; their
        // default here is 0.
        FrameworkExtResources.install();
        assertEquals(0, SlaveWifiManager.getAutoDisableDefault(context));
    }

    /** A dead service reaches the caller unchecked; a missing one is refused at construction. */
    @Test
    public void deadServiceIsRethrownUnchecked() {
        Context context = RuntimeEnvironment.getApplication();
        SlaveWifiManager manager = new SlaveWifiManager(context, ISlaveWifiManager.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        }));
        // The DeadObjectException is a checked RemoteException and reaches the caller wrapped in a
        // RuntimeException.
        assertThrows(RuntimeException.class, manager::isSlaveWifiEnabled);
        // A null service is rejected in the constructor, not at the first call.
        assertThrows(IllegalArgumentException.class, () -> new SlaveWifiManager(context, null));
    }
}
