package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.face.MiuiFaceManager;
import android.net.wifi.AmlMiuiWifiManager;
import android.net.wifi.AmlMiuiWifiService;
import android.net.wifi.AmlSlaveWifiManager;
import android.net.wifi.AmlSlaveWifiService;
import android.net.wifi.IAmlSlaveWifiManager;
import android.net.wifi.ISlaveWifiManager;
import android.net.wifi.ISlaveWifiP2pManager;
import android.net.wifi.SlaveWifiManager;
import android.net.wifi.SlaveWifiP2pManager;
import android.net.wifi.SlaveWifiP2pService;
import android.net.wifi.SlaveWifiService;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import miui.hardware.display.DisplayFeatureManager;
import miui.hardware.shoulderkey.ShoulderKeyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The registrations go through SystemServiceRegistry.registerService, which the maker's framework
 * opens; the host registers them at the registry's start, and apps then get the managers from
 * their contexts.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemServiceRegistryImplTest {
    @After
    public void tearDown() {
        SystemServiceRegistryHost.restore();
        StandInServices.restore();
    }

    /**
     * Each Wi-Fi manager is made on the first lookup over its service's binder; the second station's
     * manager also gets the context. A service that is not published gives no manager.
     */
    @Test
    public void wifiManagersComeFromTheContext() {
        MiuiWifiManagerServiceRegistryStub stub = MiuiWifiManagerServiceRegistryStub.get();
        SlaveWifiService slave = new SlaveWifiService();
        ShadowServiceManager.addBinderService("SlaveWifiService", ISlaveWifiManager.class, slave);
        ShadowServiceManager.addBinderService("AmlSlaveWifiService", IAmlSlaveWifiManager.class, new AmlSlaveWifiService());
        ShadowServiceManager.addBinderService("SlaveWifiP2pService", ISlaveWifiP2pManager.class, new SlaveWifiP2pService());
        StandInServices.add("AmlMiuiWifiService", new AmlMiuiWifiService());

        Context context = SystemServiceRegistryHost.register(() -> {
            stub.registerMiuiWifiManagerService();
            stub.registerSlaveWifiManagerService();
            stub.registerSlaveWifiP2pManagerService();
        });

        assertNull(context.getSystemService("MiuiWifiService"));
        AmlMiuiWifiManager aml = (AmlMiuiWifiManager) context.getSystemService("AmlMiuiWifiService");
        assertTrue(aml.addHotSpotMacBlackListOffload("02:00:00:00:00:02"));
        SlaveWifiManager slaveManager = context.getSystemService(SlaveWifiManager.class);
        assertSame(slaveManager, context.getSystemService("SlaveWifiService"));
        assertTrue(slaveManager.setWifiSlaveEnabled(true));
        assertEquals(context.getOpPackageName(), slave.getEnabledBy());
        assertTrue(context.getSystemService("AmlSlaveWifiService") instanceof AmlSlaveWifiManager);
        assertTrue(context.getSystemService("SlaveWifiP2pService") instanceof SlaveWifiP2pManager);
    }

    /**
     * The extra services come by name or class; the singletons' managers are the process's own,
     * those without a published service give none (the car service's fetcher throws, the registry
     * answers null), and the Wi-Fi managers are registered in the same call.
     */
    @Test
    public void extraServicesComeFromTheContext() {
        SystemServiceRegistryStub stub = MiuiStubRegistry.get(SystemServiceRegistryStub.class);
        ShadowServiceManager.addBinderService("AmlSlaveWifiService", IAmlSlaveWifiManager.class, new AmlSlaveWifiService());

        Context context = SystemServiceRegistryHost.register(stub::registerMiuiServices);

        assertSame(DisplayFeatureManager.getInstance(), context.getSystemService(DisplayFeatureManager.class));
        assertTrue(context.getSystemService("shoulderkey") instanceof ShoulderKeyManager);
        assertTrue(context.getSystemService("miui_face") instanceof MiuiFaceManager);
        assertNull(context.getSystemService("security"));
        assertNull(context.getSystemService("continuity"));
        assertNull(context.getSystemService("MiuiCarService"));
        assertTrue(context.getSystemService("AmlSlaveWifiService") instanceof AmlSlaveWifiManager);
    }
}
