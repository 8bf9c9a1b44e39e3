package android.mtp;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * The MTP database module. No hook of it is in this project, so it puts no provider.
 */
public final class MiuiMtpDatabaseStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
    }
}
