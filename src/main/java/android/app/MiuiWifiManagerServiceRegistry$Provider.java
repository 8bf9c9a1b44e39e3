/*
 * Gives MiuiStubRegistry a MiuiWifiManagerServiceRegistry: either one shared instance, built on
 * first use through the nested holder class, or a new one on each call.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class MiuiWifiManagerServiceRegistry$Provider implements MiuiStubRegistry.ImplProvider<MiuiWifiManagerServiceRegistry> {

    public static final class SINGLETON {
        public static final MiuiWifiManagerServiceRegistry INSTANCE = new MiuiWifiManagerServiceRegistry();
    }

    @Override
    public MiuiWifiManagerServiceRegistry provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public MiuiWifiManagerServiceRegistry provideNewInstance() {
        // Unlike provideSingleton, each call returns a separate registry that is not shared.
        return new MiuiWifiManagerServiceRegistry();
    }
}
