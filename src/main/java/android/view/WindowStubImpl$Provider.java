/*
 * Supplies WindowStubImpl objects through ImplProvider: provideNewInstance creates one per call,
 * and provideSingleton returns the shared instance that the SINGLETON holder builds when it is
 * first initialized.
 */
package android.view;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class WindowStubImpl$Provider implements ImplProvider<WindowStubImpl> {

    public static final class SINGLETON {
        public static final WindowStubImpl INSTANCE = new WindowStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public WindowStubImpl provideNewInstance() {
        return new WindowStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public WindowStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
