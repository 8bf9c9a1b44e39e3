/*
 * Supplies MutableViewRootImplStubImpl objects to the stub registry. A caller can take one shared
 * instance or a fresh instance on every call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ViewRootImplStubImpl$MutableViewRootImplStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewRootImplStubImpl.MutableViewRootImplStubImpl> {

    /**
     * The nested holder class is initialized on first access to INSTANCE, so the shared object is
     * built lazily, and the class-initialization lock makes the build happen once.
     */
    public static final class SINGLETON {
        public static final ViewRootImplStubImpl.MutableViewRootImplStubImpl INSTANCE = new ViewRootImplStubImpl.MutableViewRootImplStubImpl();
    }

    public ViewRootImplStubImpl$MutableViewRootImplStubImpl$Provider() {
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewRootImplStubImpl.MutableViewRootImplStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewRootImplStubImpl.MutableViewRootImplStubImpl provideNewInstance() {
        return new ViewRootImplStubImpl.MutableViewRootImplStubImpl();
    }
}
