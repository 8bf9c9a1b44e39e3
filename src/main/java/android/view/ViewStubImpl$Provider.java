/*
 * Supplies ViewStubImpl to the stub registry. provideSingleton returns one lazily built shared
 * instance, and provideNewInstance returns a new one on every call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ViewStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewStubImpl> {

    public static final class SINGLETON {
        public static final ViewStubImpl INSTANCE = new ViewStubImpl();
    }

    public ViewStubImpl$Provider() {
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewStubImpl provideNewInstance() {
        return new ViewStubImpl();
    }
}
