/*
 * Supplies the shortcut stub implementation to the stub registry as one shared instance, created
 * lazily by the holder class on first access; requests for a fresh instance are refused.
 */
package com.android.internal.accessibility;

import com.miui.base.MiuiStubRegistry;

public final class AccessibilityShortcutStubImpl$Provider implements MiuiStubRegistry.ImplProvider<AccessibilityShortcutStubImpl> {


    public static final class SINGLETON {
        public static final AccessibilityShortcutStubImpl INSTANCE = new AccessibilityShortcutStubImpl();
    }

    public AccessibilityShortcutStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /**
     * Always throws, so callers must obtain the object through provideSingleton.
     */
    public AccessibilityShortcutStubImpl provideNewInstance() {
        throw new RuntimeException("Impl class com.android.internal.accessibility.AccessibilityShortcutStubImpl is marked as singleton");
    }
}
