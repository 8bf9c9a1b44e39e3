/*
 * Registers five Wi-Fi manager types with SystemServiceRegistry, so a Context lookup by service
 * name can return them. Each of the three public methods registers one or two CachedServiceFetcher
 * instances. When first asked, each fetcher gets the binder published in ServiceManager under the
 * same name it was registered with, turns it into an AIDL interface with Stub.asInterface, and
 * builds the manager around that interface. This class keeps no state of its own, and caching is
 * left to CachedServiceFetcher. The register methods must run before any such lookup, or the names
 * are unknown to the registry.
 */
package android.app;

import android.net.wifi.AmlMiuiWifiManager;
import android.net.wifi.AmlSlaveWifiManager;
import android.net.wifi.IAmlMiuiWifiManager;
import android.net.wifi.IAmlSlaveWifiManager;
import android.net.wifi.IMiuiWifiManager;
import android.net.wifi.ISlaveWifiManager;
import android.net.wifi.ISlaveWifiP2pManager;
import android.net.wifi.MiuiWifiManager;
import android.net.wifi.SlaveWifiManager;
import android.net.wifi.SlaveWifiP2pManager;
import android.os.IBinder;
import android.os.ServiceManager;

import com.miui.base.annotations.MiuiStubHead;

@MiuiStubHead(manifestName = "android.app.MiuiWifiManagerServiceRegistryStub$$")
class MiuiWifiManagerServiceRegistry extends MiuiWifiManagerServiceRegistryStub {
    @Override
    public void registerMiuiWifiManagerService() {
        // The same string is both the registry key here and the ServiceManager lookup name inside
        // createService, so the two must be changed together.
        SystemServiceRegistry.registerService("MiuiWifiService", MiuiWifiManager.class, new SystemServiceRegistry.CachedServiceFetcher<MiuiWifiManager>() {
            @Override
            public MiuiWifiManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("MiuiWifiService");
                // If ServiceManager has no binder under this name, no interface is built and null
                // is returned in place of a manager.
                if (b == null) {
                    return null;
                }
                // asInterface returns the local object when the binder lives in this process, and
                // otherwise a proxy that forwards each call over IPC.
                IMiuiWifiManager service = IMiuiWifiManager.Stub.asInterface(b);
                return new MiuiWifiManager(service);
            }
        });
        // Registered in the same call as MiuiWifiService, so both names become known together; it
        // follows the same lookup, null check and wrapping steps.
        SystemServiceRegistry.registerService("AmlMiuiWifiService", AmlMiuiWifiManager.class, new SystemServiceRegistry.CachedServiceFetcher<AmlMiuiWifiManager>() {
            @Override
            public AmlMiuiWifiManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("AmlMiuiWifiService");
                if (b == null) {
                    return null;
                }
                IAmlMiuiWifiManager service = IAmlMiuiWifiManager.Stub.asInterface(b);
                return new AmlMiuiWifiManager(service);
            }
        });
    }

    @Override
    public void registerSlaveWifiManagerService() {
        SystemServiceRegistry.registerService("SlaveWifiService", SlaveWifiManager.class, new SystemServiceRegistry.CachedServiceFetcher<SlaveWifiManager>() {
            @Override
            public SlaveWifiManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("SlaveWifiService");
                if (b == null) {
                    return null;
                }
                ISlaveWifiManager service = ISlaveWifiManager.Stub.asInterface(b);
                // Only this manager also receives the calling ContextImpl; the other four are
                // built from the service interface alone.
                return new SlaveWifiManager(ctx, service);
            }
        });
        SystemServiceRegistry.registerService("AmlSlaveWifiService", AmlSlaveWifiManager.class, new SystemServiceRegistry.CachedServiceFetcher<AmlSlaveWifiManager>() {
            @Override
            public AmlSlaveWifiManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("AmlSlaveWifiService");
                if (b == null) {
                    return null;
                }
                IAmlSlaveWifiManager service = IAmlSlaveWifiManager.Stub.asInterface(b);
                return new AmlSlaveWifiManager(service);
            }
        });
    }

    @Override
    public void registerSlaveWifiP2pManagerService() {
        SystemServiceRegistry.registerService("SlaveWifiP2pService", SlaveWifiP2pManager.class, new SystemServiceRegistry.CachedServiceFetcher<SlaveWifiP2pManager>() {
            @Override
            public SlaveWifiP2pManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("SlaveWifiP2pService");
                if (b == null) {
                    // Callers asking for SlaveWifiP2pService can get null here, so they need to
                    // check before use.
                    return null;
                }
                ISlaveWifiP2pManager service = ISlaveWifiP2pManager.Stub.asInterface(b);
                return new SlaveWifiP2pManager(service);
            }
        });
    }
}
