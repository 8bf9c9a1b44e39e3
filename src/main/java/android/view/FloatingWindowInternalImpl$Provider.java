/*
 * Supplies FloatingWindowInternalImpl objects to the stub registry: a new object for each
 * provideNewInstance call, or one shared object for provideSingleton.
 */
package android.view;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class FloatingWindowInternalImpl$Provider implements ImplProvider<FloatingWindowInternalImpl> {

    /**
     * The holder class creates INSTANCE only when SINGLETON is first used, so the shared object
     * exists from the first provideSingleton call.
     */
    public static final class SINGLETON {
        public static final FloatingWindowInternalImpl INSTANCE = new FloatingWindowInternalImpl();
    }

    @Override
    public FloatingWindowInternalImpl provideNewInstance() {
        return new FloatingWindowInternalImpl();
    }

    @Override
    public FloatingWindowInternalImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
