/*
 * Provides MiuiChangeImpl objects: provideSingleton returns the instance created when the nested
 * SINGLETON class is first initialized, and provideNewInstance creates a new one on each call.
 */
package android.window;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class TransitionInfoStubImpl$MiuiChangeImpl$Provider implements ImplProvider<TransitionInfoStubImpl.MiuiChangeImpl> {
    public TransitionInfoStubImpl.MiuiChangeImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public TransitionInfoStubImpl.MiuiChangeImpl provideNewInstance() {
        return new TransitionInfoStubImpl.MiuiChangeImpl();
    }

    public static final class SINGLETON {
        public static final TransitionInfoStubImpl.MiuiChangeImpl INSTANCE = new TransitionInfoStubImpl.MiuiChangeImpl();
    }
}
