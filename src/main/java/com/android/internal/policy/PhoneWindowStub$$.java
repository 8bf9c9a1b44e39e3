/*
 * Registers a provider for each of three stub interfaces, keyed by the interface's fully qualified
 * name. Putting into the map replaces any provider already stored under that key.
 */
package com.android.internal.policy;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class PhoneWindowStub$$
implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("com.android.internal.policy.DecorViewStub", new DecorViewStubImpl$Provider());
        map.put("com.android.internal.policy.TransitionAnimationStub", new TransitionAnimationStubImpl$Provider());
        map.put("com.android.internal.policy.PhoneWindowStub", new PhoneWindowStubImpl$Provider());
    }
}
