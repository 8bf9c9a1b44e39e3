/*
 * Hands MiuiStubRegistry FloatingVideoDetectorImpl objects: a new one on each provideNewInstance
 * call, or the one shared instance SINGLETON holds.
 */
package android.media;

import com.miui.base.MiuiStubRegistry;

/**
 * @hide
 */
public final class FloatingVideoDetectorImpl$Provider implements MiuiStubRegistry.ImplProvider<FloatingVideoDetectorImpl> {

    @Override
    public FloatingVideoDetectorImpl provideNewInstance() {
        return new FloatingVideoDetectorImpl();
    }

    @Override
    public FloatingVideoDetectorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /**
     * Java creates INSTANCE when SINGLETON is first used, not when the provider loads.
     */
    public static final class SINGLETON {
        public static final FloatingVideoDetectorImpl INSTANCE = new FloatingVideoDetectorImpl();
    }
}
