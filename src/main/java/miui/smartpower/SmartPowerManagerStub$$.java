/*
 * Adds a SmartPowerManager$Provider to the given map under the key
 * miui.smartpower.SmartPowerManagerStub.
 */
package miui.smartpower;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class SmartPowerManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outMap) {
        outMap.put("miui.smartpower.SmartPowerManagerStub", new SmartPowerManager$Provider());
    }
}
