/*
 * Registers four implementation providers with MiuiStubRegistry. Each provider is keyed by the
 * fully qualified name of the stub interface it implements, so the registry resolves a stub only
 * through a matching key. Because the providers go into a Map, a second entry with the same key
 * would replace the first.
 */
package android.view;

import android.app.ActivityThreadDebugImpl$Provider;

import com.android.internal.os.RuntimeInitImpl$Provider;
import com.miui.base.MiuiStubRegistry;

import java.util.Map;

import miui.stability.ResMonitorImpl$Provider;

public final class SurfaceControlStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> provide) {
        provide.put("android.app.ActivityThreadDebugStub", new ActivityThreadDebugImpl$Provider());
        provide.put("com.android.internal.os.RuntimeInitStub", new RuntimeInitImpl$Provider());
        provide.put("android.view.SurfaceControlStub", new SurfaceControlImpl$Provider());
        provide.put("miui.stability.ResMonitorStub", new ResMonitorImpl$Provider());
    }
}
