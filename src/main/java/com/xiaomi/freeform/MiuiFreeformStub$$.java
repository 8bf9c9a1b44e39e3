/*
 * Fills the map that the stub registry passes in with three hook providers; put replaces any
 * earlier provider under the same key.
 */
package com.xiaomi.freeform;

import android.view.FloatingWindowInternalImpl$Provider;
import android.window.TransitionInfoStubImpl$MiuiChangeImpl$Provider;
import android.window.TransitionInfoStubImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * Registers the providers of the floating-window and transition hooks, each under its hook's fully
 * qualified name.
 */
public final class MiuiFreeformStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.view.FloatingWindowInternalStub", new FloatingWindowInternalImpl$Provider());
        map.put("android.window.TransitionInfoStub", new TransitionInfoStubImpl$Provider());
        // The nested hook's key joins its names with '$', the binary-name form Java uses for a
        // nested type, not a dot.
        map.put("android.window.TransitionInfoStub$MiuiChange", new TransitionInfoStubImpl$MiuiChangeImpl$Provider());
    }
}
