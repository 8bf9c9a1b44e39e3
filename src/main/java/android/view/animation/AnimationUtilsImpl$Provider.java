/*
 * Supplies AnimationUtilsImpl objects through the MiuiStubRegistry provider interface.
 * provideSingleton returns one shared instance, while provideNewInstance builds a new one on every
 * call.
 */
package android.view.animation;

import com.miui.base.MiuiStubRegistry;

public final class AnimationUtilsImpl$Provider implements MiuiStubRegistry.ImplProvider<AnimationUtilsImpl> {

    public static final class SINGLETON {
        /**
         * Java creates this instance only when the holder class is first used, which happens on
         * the first provideSingleton call.
         */
        public static final AnimationUtilsImpl INSTANCE = new AnimationUtilsImpl();
    }

    @Override
    public AnimationUtilsImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public AnimationUtilsImpl provideNewInstance() {
        return new AnimationUtilsImpl();
    }
}
