/*
 * Supplies WindowManagerGlobalStubImpl objects through ImplProvider: provideNewInstance returns a
 * fresh object per call, and provideSingleton returns the one instance created when the nested
 * SINGLETON holder class is first initialized.
 */
package android.view;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class WindowManagerGlobalStubImpl$Provider implements ImplProvider<WindowManagerGlobalStubImpl> {

    public static final class SINGLETON {
        public static final WindowManagerGlobalStubImpl INSTANCE = new WindowManagerGlobalStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public WindowManagerGlobalStubImpl provideNewInstance() {
        return new WindowManagerGlobalStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public WindowManagerGlobalStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
