/*
 * Gives the stub registry UserSceneDetectorImpl objects. provideSingleton returns the lazily built
 * INSTANCE from the nested holder class, and provideNewInstance returns a fresh detector on each
 * call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class UserSceneDetectorImpl$Provider implements MiuiStubRegistry.ImplProvider<UserSceneDetectorImpl> {
    @Override
    public UserSceneDetectorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public UserSceneDetectorImpl provideNewInstance() {
        return new UserSceneDetectorImpl();
    }

    public static final class SINGLETON {
        public static final UserSceneDetectorImpl INSTANCE = new UserSceneDetectorImpl();
    }
}
