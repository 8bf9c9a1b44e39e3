/*
 * Supplies the per-view MutableViewStubImpl to the stub registry. provideSingleton returns one
 * shared holder object, and provideNewInstance returns a new object on every call, for callers
 * that need separate per-view state.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ViewStubImpl$MutableViewStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewStubImpl.MutableViewStubImpl> {

    public static final class SINGLETON {
        public static final ViewStubImpl.MutableViewStubImpl INSTANCE = new ViewStubImpl.MutableViewStubImpl();
    }

    public ViewStubImpl$MutableViewStubImpl$Provider() {
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewStubImpl.MutableViewStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewStubImpl.MutableViewStubImpl provideNewInstance() {
        return new ViewStubImpl.MutableViewStubImpl();
    }
}
