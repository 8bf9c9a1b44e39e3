/*
 * Supplies ViewScrollStubImpl to the stub registry. provideSingleton returns one shared object
 * built when the holder is first touched, and provideNewInstance returns a new object on every
 * call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ViewScrollStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewScrollStubImpl> {

    public static final class SINGLETON {
        public static final ViewScrollStubImpl INSTANCE = new ViewScrollStubImpl();
    }

    public ViewScrollStubImpl$Provider() {
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewScrollStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override // com.miui.base.MiuiStubRegistry.ImplProvider
    public ViewScrollStubImpl provideNewInstance() {
        return new ViewScrollStubImpl();
    }
}
