/*
 * Supplies ViewRootImplStubImpl to the stub registry. provideSingleton returns one lazily built
 * shared object, and provideNewInstance returns a fresh one on every call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ViewRootImplStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewRootImplStubImpl> {

    public static final class SINGLETON {
        public static final ViewRootImplStubImpl INSTANCE = new ViewRootImplStubImpl();
    }

    public ViewRootImplStubImpl$Provider() {
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewRootImplStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewRootImplStubImpl provideNewInstance() {
        return new ViewRootImplStubImpl();
    }
}
