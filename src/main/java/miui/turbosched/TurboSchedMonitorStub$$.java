/*
 * Registers a TurboSchedMonitorImpl provider under the key miui.turbosched.TurboSchedMonitor in
 * the map that MiuiStubRegistry collects implementation providers into.
 */
package miui.turbosched;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class TurboSchedMonitorStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override // com.miui.base.MiuiStubRegistry.ImplProviderManifest
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("miui.turbosched.TurboSchedMonitor", new TurboSchedMonitorImpl$Provider());
    }
}
