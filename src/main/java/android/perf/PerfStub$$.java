package android.perf;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class PerfStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    }
}
