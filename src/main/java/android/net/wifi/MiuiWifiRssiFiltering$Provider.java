/*
 * Supplies MiuiWifiRssiFiltering objects to MiuiStubRegistry: a new one for each
 * provideNewInstance call, or one shared instance created when the nested holder class is first
 * used.
 */
package android.net.wifi;

import com.miui.base.MiuiStubRegistry;

public final class MiuiWifiRssiFiltering$Provider implements MiuiStubRegistry.ImplProvider<MiuiWifiRssiFiltering> {

    public static final class SINGLETON {
        public static final MiuiWifiRssiFiltering INSTANCE = new MiuiWifiRssiFiltering();
    }

    @Override
    public MiuiWifiRssiFiltering provideNewInstance() {
        return new MiuiWifiRssiFiltering();
    }

    @Override
    public MiuiWifiRssiFiltering provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
