/*
 * Supplies InputEventManagerImpl objects to the stub registry: a new object on each
 * provideNewInstance call, or one shared instance held in a nested holder class.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class InputEventManagerImpl$Provider
        implements MiuiStubRegistry.ImplProvider<InputEventManagerImpl> {
    @Override
    public InputEventManagerImpl provideNewInstance() {
        return new InputEventManagerImpl();
    }

    @Override
    public InputEventManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /**
     * The holder class is initialized on its first access, so the shared instance is created only
     * when provideSingleton first runs.
     */
    public static final class SINGLETON {
        public static final InputEventManagerImpl INSTANCE = new InputEventManagerImpl();
    }
}
