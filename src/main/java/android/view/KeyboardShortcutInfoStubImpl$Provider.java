/*
 * Supplies KeyboardShortcutInfoStubImpl objects to the stub registry: a new one on each
 * provideNewInstance call, or one shared instance created when the nested holder class first
 * loads.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class KeyboardShortcutInfoStubImpl$Provider
        implements MiuiStubRegistry.ImplProvider<KeyboardShortcutInfoStubImpl> {
    @Override
    public KeyboardShortcutInfoStubImpl provideNewInstance() {
        return new KeyboardShortcutInfoStubImpl();
    }

    @Override
    public KeyboardShortcutInfoStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final KeyboardShortcutInfoStubImpl INSTANCE = new KeyboardShortcutInfoStubImpl();
    }
}
