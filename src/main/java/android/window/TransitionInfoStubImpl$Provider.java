/*
 * Provides TransitionInfoStubImpl objects to the registry: either the shared instance held by the
 * nested SINGLETON class, or a new one, with animation not disabled, on each call.
 */
package android.window;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class TransitionInfoStubImpl$Provider implements ImplProvider<TransitionInfoStubImpl> {
    public TransitionInfoStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public TransitionInfoStubImpl provideNewInstance() {
        return new TransitionInfoStubImpl();
    }

    public static final class SINGLETON {
        public static final TransitionInfoStubImpl INSTANCE = new TransitionInfoStubImpl();
    }
}
