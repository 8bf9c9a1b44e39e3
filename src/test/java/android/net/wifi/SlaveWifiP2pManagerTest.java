/*
 * Tests SlaveWifiP2pManager's listen-state query and a few service calls through a Proxy and Stub
 * pair built with SlaveWifiManagerTest.remote. Answers are posted to the main looper and then
 * handed to the caller's executor. So the test idles the looper and, for the first query, runs the
 * queued task itself.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SlaveWifiP2pManagerTest {
    /** An app asks whether the second P2P interface listens; the answer comes on its executor. */
    @Test
    public void listenStateComesOnTheExecutor() throws RemoteException {
        SlaveWifiP2pService p2p = new SlaveWifiP2pService();
        ISlaveWifiP2pManager service = ISlaveWifiP2pManager.Stub.asInterface(SlaveWifiManagerTest.remote(p2p));
        SlaveWifiP2pManager manager = new SlaveWifiP2pManager(service);
        List<Integer> states = new ArrayList<>();
        // This executor collects tasks without running them, so the first answer is delivered only
        // when the test runs it.
        List<Runnable> executor = new ArrayList<>();

        manager.getListenState(executor::add, states::add);
        ShadowLooper.idleMainLooper();
        executor.remove(0).run();
        // Sending START_LISTEN through the service's messenger changes the listen state before the
        // second query.
        service.getMessenger(null, "com.example", null).send(Message.obtain(null, WifiP2pManager.START_LISTEN));
        // Runnable::run delivers this second answer on the spot once the looper is idled.
        manager.getListenState(Runnable::run, states::add);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(WifiP2pManager.WIFI_P2P_LISTEN_STOPPED, WifiP2pManager.WIFI_P2P_LISTEN_STARTED), states);

        service.setMiracastMode(1);
        assertEquals(1, p2p.getMiracastMode());
        assertEquals(true, service.supportDualP2p());
        assertEquals(false, service.isP2p1Up());
    }
}
