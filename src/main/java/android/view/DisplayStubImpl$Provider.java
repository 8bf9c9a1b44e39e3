/*
 * Provides DisplayStubImpl objects to the stub registry: one shared object, created when the
 * nested holder class is first used, or a new object on each call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class DisplayStubImpl$Provider implements MiuiStubRegistry.ImplProvider<DisplayStubImpl> {

    public static final class SINGLETON {
        public static final DisplayStubImpl INSTANCE = new DisplayStubImpl();
    }

    @Override
    public DisplayStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public DisplayStubImpl provideNewInstance() {
        return new DisplayStubImpl();
    }
}
