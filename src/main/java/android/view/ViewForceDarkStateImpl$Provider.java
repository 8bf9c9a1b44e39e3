/*
 * Hands the stub registry ViewForceDarkStateImpl objects. provideSingleton returns the one
 * INSTANCE built lazily in the holder class, and provideNewInstance makes a new state object per
 * call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ViewForceDarkStateImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewForceDarkStateImpl> {
    @Override
    public ViewForceDarkStateImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ViewForceDarkStateImpl provideNewInstance() {
        return new ViewForceDarkStateImpl();
    }

    public static final class SINGLETON {
        public static final ViewForceDarkStateImpl INSTANCE = new ViewForceDarkStateImpl();
    }
}
