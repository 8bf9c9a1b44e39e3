package android.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The registrations go through SystemServiceRegistry.registerService, which only the maker's
 * framework opens: here each job stops at its first registration, and no name is served.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemServiceRegistryImplTest {
    @Test
    public void wifiManagersStopAtTheRegistry() {
        MiuiWifiManagerServiceRegistryStub stub = MiuiWifiManagerServiceRegistryStub.get();

        assertStopsAtRegisterService(assertThrows(IllegalAccessError.class, stub::registerMiuiWifiManagerService));
        assertStopsAtRegisterService(assertThrows(IllegalAccessError.class, stub::registerSlaveWifiManagerService));
        assertStopsAtRegisterService(assertThrows(IllegalAccessError.class, stub::registerSlaveWifiP2pManagerService));
        assertNull(RuntimeEnvironment.getApplication().getSystemService("MiuiWifiService"));
    }

    @Test
    public void extraServicesStopAtTheRegistry() {
        SystemServiceRegistryStub stub = MiuiStubRegistry.get(SystemServiceRegistryStub.class);

        assertStopsAtRegisterService(assertThrows(IllegalAccessError.class, stub::registerMiuiServices));
        assertNull(RuntimeEnvironment.getApplication().getSystemService("miuiwebview"));
    }

    private static void assertStopsAtRegisterService(IllegalAccessError stop) {
        assertTrue(stop.getMessage().contains("SystemServiceRegistry.registerService"));
    }
}
