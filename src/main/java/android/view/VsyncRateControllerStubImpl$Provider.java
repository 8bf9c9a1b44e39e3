/*
 * Supplies VsyncRateControllerStubImpl objects through ImplProvider: provideNewInstance builds a
 * new controller on every call, while provideSingleton returns one shared controller that the
 * nested SINGLETON holder creates when that class is first initialized.
 */
package android.view;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class VsyncRateControllerStubImpl$Provider implements ImplProvider<VsyncRateControllerStubImpl> {

    public static final class SINGLETON {
        public static final VsyncRateControllerStubImpl INSTANCE = new VsyncRateControllerStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public VsyncRateControllerStubImpl provideNewInstance() {
        return new VsyncRateControllerStubImpl();
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public VsyncRateControllerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
