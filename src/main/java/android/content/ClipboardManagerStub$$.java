/*
 * Registers two implementation providers in the map passed to collectImplProviders, each keyed by
 * a stub class name: one for the mutable permission controller manager stub and one for the
 * clipboard manager stub.
 */
package android.content;

import android.permission.MutablePermissionControllerManagerImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class ClipboardManagerStub$$ implements MiuiStubRegistry.ImplProviderManifest {

    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> outProviders) {
        outProviders.put("android.permission.MutablePermissionControllerManagerStub", new MutablePermissionControllerManagerImpl$Provider());
        outProviders.put("android.content.ClipboardManagerStub", new ClipboardManagerStubImpl$Provider());
    }
}
