/*
 * Supplies BaseBundleMonitorImpl objects to the stub registry: a fresh one for each
 * provideNewInstance call, or one shared instance created on first provideSingleton through the
 * nested holder class.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class BaseBundleMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<BaseBundleMonitorImpl> {

    public static final class SINGLETON {
        public static final BaseBundleMonitorImpl INSTANCE = new BaseBundleMonitorImpl();
    }

    @Override
    public BaseBundleMonitorImpl provideNewInstance() {
        return new BaseBundleMonitorImpl();
    }

    @Override
    public BaseBundleMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
