/*
 * Adds four providers to the caller's map when collectImplProviders is called. The manifest keeps
 * no state, so every call puts freshly built providers, replacing those already stored under the
 * same keys.
 */
package android.app.servertransaction;

import android.view.DisplayCutoutStubImpl$Provider;
import android.view.DisplayStubImpl$Provider;
import android.view.WindowLayoutStubImpl$Provider;
import android.view.WindowManagerGlobalStubImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * Registers the providers of the size-compat, letterbox and cutout hooks, each under its hook's
 * fully qualified name.
 */
public final class BoundsCompatStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        // The keys are the hooks' names as strings. The providers come in from android.view
        // through the imports.
        map.put("android.view.DisplayCutoutStub", new DisplayCutoutStubImpl$Provider());
        map.put("android.view.DisplayStub", new DisplayStubImpl$Provider());
        map.put("android.view.WindowLayoutStub", new WindowLayoutStubImpl$Provider());
        map.put("android.view.WindowManagerGlobalStub", new WindowManagerGlobalStubImpl$Provider());
    }
}
