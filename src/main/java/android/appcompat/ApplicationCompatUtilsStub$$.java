/*
 * Tells the stub registry which provider serves the ApplicationCompatUtilsStub name, so lookups of
 * that name get ApplicationCompatUtilsImpl.
 */
package android.appcompat;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ApplicationCompatUtilsStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outTarget) {
        // put replaces any provider already stored under this key in the map.
        outTarget.put("android.appcompat.ApplicationCompatUtilsStub", new ApplicationCompatUtilsImpl$Provider());
    }
}
