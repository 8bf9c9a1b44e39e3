/*
 * Supplies the registry with InputMethodServiceInjector objects: one shared instance held in a
 * nested holder class and created when that class is first used, or a fresh object on each
 * request.
 */
package android.inputmethodservice;

import com.miui.base.MiuiStubRegistry;

public final class InputMethodServiceInjector$Provider
        implements MiuiStubRegistry.ImplProvider<InputMethodServiceInjector> {
    @Override
    public InputMethodServiceInjector provideSingleton() {
        return SINGLETON
                .INSTANCE;
    }

    @Override
    public InputMethodServiceInjector provideNewInstance() {
        return new InputMethodServiceInjector();
    }

    public static final class SINGLETON {
        public static final InputMethodServiceInjector INSTANCE = new InputMethodServiceInjector();
    }
}
