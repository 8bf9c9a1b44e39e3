package android.net.wifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.net.wifi.nl80211.IP2pLinkInfoStub;
import android.net.wifi.nl80211.IWificond;
import android.os.Binder;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiP2pLinkInfoTest {
    /**
     * Without a set-up interface the poll answers no result and the teardown refuses; setting one
     * up needs IWificond.createP2pInterface, which only the device's wificond interface has.
     */
    @Test
    public void pollAndTeardownNeedASetUpInterface() {
        IP2pLinkInfoStub linkInfo = MiuiStubRegistry.get(IP2pLinkInfoStub.class);
        IWificond wificond = IWificond.Stub.asInterface(new Binder());
        assertFalse(linkInfo.p2pSignalPoll("p2p0").getBoolean("result"));
        assertFalse(linkInfo.tearDownP2pInterface(wificond, "p2p0"));
        assertThrows(NoSuchMethodError.class, () -> linkInfo.setupInterfaceForP2pMode(wificond, "p2p0"));
    }
}
