/*
 * Lists the stub implementations this module supplies: collectImplProviders fills the given map,
 * keyed by the fully qualified stub name, with a provider that creates each implementation.
 */
package android.app;

import android.net.wifi.MiuiP2pLinkInfo$Provider;
import android.net.wifi.MiuiScanResult$Provider;
import android.net.wifi.MiuiWifiRssiFiltering$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MiuiWifiManagerServiceRegistryStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.net.wifi.nl80211.IWifiRssiFilteringStub", new MiuiWifiRssiFiltering$Provider());
        map.put("android.net.wifi.nl80211.IP2pLinkInfoStub", new MiuiP2pLinkInfo$Provider());
        // This key names the stub class that MiuiWifiManagerServiceRegistry extends, and that
        // class's annotation points at this manifest.
        map.put("android.app.MiuiWifiManagerServiceRegistryStub", new MiuiWifiManagerServiceRegistry$Provider());
        map.put("android.net.wifi.nl80211.IWifiScanResultStub", new MiuiScanResult$Provider());
    }
}
