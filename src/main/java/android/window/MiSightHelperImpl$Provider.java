/*
 * Hands MiSightHelperImpl objects to the stub registry: one holder-created shared instance from
 * provideSingleton, or a new object from each provideNewInstance call.
 */
package android.window;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class MiSightHelperImpl$Provider implements ImplProvider<MiSightHelperImpl> {
    public MiSightHelperImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public MiSightHelperImpl provideNewInstance() {
        return new MiSightHelperImpl();
    }

    public static final class SINGLETON {
        public static final MiSightHelperImpl INSTANCE = new MiSightHelperImpl();
    }
}
