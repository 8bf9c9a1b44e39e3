/*
 * Stand-in for the device framework's hook class (host code) that registers the vendor Wi-Fi
 * managers; get() asks the registry for its implementation. The dual cellular data manager has no
 * implementation in this project, so registering it does nothing.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public abstract class MiuiWifiManagerServiceRegistryStub {
    public static MiuiWifiManagerServiceRegistryStub get() {
        return MiuiStubRegistry.get(MiuiWifiManagerServiceRegistryStub.class);
    }

    public abstract void registerMiuiWifiManagerService();

    public abstract void registerSlaveWifiManagerService();

    public abstract void registerSlaveWifiP2pManagerService();

    public void registerDualCelluarDataManagerService() {
    }
}
