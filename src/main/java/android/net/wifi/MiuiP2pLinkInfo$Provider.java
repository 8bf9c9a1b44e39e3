/*
 * Supplies MiuiP2pLinkInfo objects to MiuiStubRegistry: a new one for each provideNewInstance
 * call, or one shared instance created when the nested holder class is first used.
 */
package android.net.wifi;

import com.miui.base.MiuiStubRegistry;

public final class MiuiP2pLinkInfo$Provider implements MiuiStubRegistry.ImplProvider<MiuiP2pLinkInfo> {

    public static final class SINGLETON {
        public static final MiuiP2pLinkInfo INSTANCE = new MiuiP2pLinkInfo();
    }

    @Override
    public MiuiP2pLinkInfo provideNewInstance() {
        return new MiuiP2pLinkInfo();
    }

    @Override
    public MiuiP2pLinkInfo provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
