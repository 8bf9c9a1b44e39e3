/*
 * Hands SettingsImpl objects to the stub registry. It gives either a shared instance created on
 * first use through the nested holder, or a new one on every call.
 */
package android.provider;

import com.miui.base.MiuiStubRegistry;

public final class SettingsImpl$Provider implements MiuiStubRegistry.ImplProvider<SettingsImpl> {

    public static final class SINGLETON {
        public static final SettingsImpl INSTANCE = new SettingsImpl();
    }

    public SettingsImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public SettingsImpl provideNewInstance() {
        return new SettingsImpl();
    }
}
