package android.app;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

import miui.util.GetCameraOccupierStubImpl$Provider;

public final class MiuiFrameworkStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("miui.utils.GetCameraOccupierStub", new GetCameraOccupierStubImpl$Provider());
    }
}
