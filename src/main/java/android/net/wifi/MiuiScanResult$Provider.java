/*
 * Supplies MiuiScanResult objects to MiuiStubRegistry: a new one for each provideNewInstance call,
 * or one shared instance created when the nested holder class is first used.
 */
package android.net.wifi;

import com.miui.base.MiuiStubRegistry;

public final class MiuiScanResult$Provider implements MiuiStubRegistry.ImplProvider<MiuiScanResult> {

    public static final class SINGLETON {
        public static final MiuiScanResult INSTANCE = new MiuiScanResult();
    }

    @Override
    public MiuiScanResult provideNewInstance() {
        return new MiuiScanResult();
    }

    @Override
    public MiuiScanResult provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
