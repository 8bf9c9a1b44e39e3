/*
 * Supplies BackFocusKeeperStubImpl objects to the stub registry: provideSingleton returns a shared
 * holder-class instance, and provideNewInstance creates a new one on each call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class BackFocusKeeperStubImpl$Provider implements MiuiStubRegistry.ImplProvider<BackFocusKeeperStubImpl> {

    @Override
    public BackFocusKeeperStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public BackFocusKeeperStubImpl provideNewInstance() {
        return new BackFocusKeeperStubImpl();
    }

    public static final class SINGLETON {
        public static final BackFocusKeeperStubImpl INSTANCE = new BackFocusKeeperStubImpl();
    }
}
