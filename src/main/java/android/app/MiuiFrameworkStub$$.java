package android.app;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class MiuiFrameworkStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    }
}
