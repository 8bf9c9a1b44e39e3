/*
 * Supplies FlingAnimationStubImpl to MiuiStubRegistry, either newly built on each
 * provideNewInstance() call or as one shared instance held by SINGLETON.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class FlingAnimationStubImpl$Provider implements MiuiStubRegistry.ImplProvider<FlingAnimationStubImpl> {

    @Override
    public FlingAnimationStubImpl provideNewInstance() {
        return new FlingAnimationStubImpl();
    }

    @Override
    public FlingAnimationStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final FlingAnimationStubImpl INSTANCE = new FlingAnimationStubImpl();
    }
}
