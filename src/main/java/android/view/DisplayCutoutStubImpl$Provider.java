/*
 * Registers DisplayCutoutStubImpl with the stub registry as a singleton only. provideSingleton
 * returns one instance created through the holder class, and a request for a new instance throws a
 * RuntimeException.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class DisplayCutoutStubImpl$Provider implements MiuiStubRegistry.ImplProvider<DisplayCutoutStubImpl> {

    public static final class SINGLETON {
        public static final DisplayCutoutStubImpl INSTANCE = new DisplayCutoutStubImpl();
    }

    @Override
    public DisplayCutoutStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public DisplayCutoutStubImpl provideNewInstance() {
        throw new RuntimeException("Impl class android.view.DisplayCutoutStubImpl is marked as singleton");
    }
}
