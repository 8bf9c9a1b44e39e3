/*
 * Registers InputMethodServiceInjector$Provider under the InputMethodServiceStub name, so that the
 * registry's lookup of this stub resolves to this injector's provider.
 */
package android.inputmethodservice;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class InputMethodServiceStub$$
        implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outMap) {
        outMap.put("android.inputmethodservice.InputMethodServiceStub",
                new InputMethodServiceInjector$Provider());
    }
}
