/*
 * Tests the P2P link info hook from MiuiStubRegistry against an in-memory WificondService. An
 * interface must be set up through wificond before a signal poll can succeed. The poll answers
 * with a Bundle whose "result" flag says whether its link fields hold values. State lives in
 * wificond's p2pInterfaces map, which the test edits directly to supply link values.
 */
package android.net.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.wifi.nl80211.IP2pLinkInfoStub;
import android.net.wifi.nl80211.WificondService;
import android.os.Bundle;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiP2pLinkInfoTest {
    /**
     * The poll answers the link of an interface that wificond set up, and no result without one or
     * while the link is down; the teardown keeps the interface without wificond and drops it with.
     */
    @Test
    public void pollsTheLinkOfASetUpInterfaceUntilItIsTornDown() {
        IP2pLinkInfoStub linkInfo = MiuiStubRegistry.get(IP2pLinkInfoStub.class);
        WificondService wificond = new WificondService();
        // Before any setup, both the poll and the teardown fail for p2p0.
        assertFalse(linkInfo.p2pSignalPoll("p2p0").getBoolean("result"));
        assertFalse(linkInfo.tearDownP2pInterface(wificond, "p2p0"));

        assertTrue(linkInfo.setupInterfaceForP2pMode(wificond, "p2p0"));
        // The interface is set up but has no link values yet, so the poll still fails.
        assertFalse(linkInfo.p2pSignalPoll("p2p0").getBoolean("result"));
        // The poll reads position 0 as RSSI, position 2 as receive bitrate and position 4 as
        // bandwidth.
        wificond.p2pInterfaces.get("p2p0").link = new int[] {-55, 433, 390, 5745, 80};
        Bundle poll = linkInfo.p2pSignalPoll("p2p0");
        assertTrue(poll.getBoolean("result"));
        assertEquals(-55, poll.getInt("currentRssiDbm"));
        assertEquals(390, poll.getInt("rxBitrateMbps"));
        assertEquals(80, poll.getInt("bandwidthMHz"));

        // With no wificond the teardown fails and keeps the interface, so the next poll still
        // succeeds.
        assertFalse(linkInfo.tearDownP2pInterface(null, "p2p0"));
        assertTrue(linkInfo.p2pSignalPoll("p2p0").getBoolean("result"));
        assertTrue(linkInfo.tearDownP2pInterface(wificond, "p2p0"));
        assertTrue(wificond.p2pInterfaces.isEmpty());
        assertFalse(linkInfo.p2pSignalPoll("p2p0").getBoolean("result"));
    }
}
