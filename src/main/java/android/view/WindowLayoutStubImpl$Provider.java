/*
 * Supplies WindowLayoutStubImpl objects through ImplProvider: every provideNewInstance call
 * constructs a new one, while provideSingleton hands back the single instance that the SINGLETON
 * holder creates when it is first initialized.
 */
package android.view;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class WindowLayoutStubImpl$Provider implements ImplProvider<WindowLayoutStubImpl> {

    public static final class SINGLETON {
        public static final WindowLayoutStubImpl INSTANCE = new WindowLayoutStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public WindowLayoutStubImpl provideNewInstance() {
        return new WindowLayoutStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public WindowLayoutStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
